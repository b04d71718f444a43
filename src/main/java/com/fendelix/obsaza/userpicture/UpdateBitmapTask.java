package com.fendelix.obsaza.userpicture;

import android.graphics.Bitmap;

import com.fendelix.obsaza.tools.StoragePaths;

/**
 * 保存裁剪后的图片到临时头像路径
 */
class UpdateBitmapTask implements Runnable {
    private final Bitmap croppedImage;

    UpdateBitmapTask(CutPicture picture, Bitmap croppedImage) {
        this.croppedImage = croppedImage;
    }

    @Override
    public void run() {
        PhotoUtils.saveBitmapToFile(croppedImage, StoragePaths.temporaryPortraitPath);
    }
}
