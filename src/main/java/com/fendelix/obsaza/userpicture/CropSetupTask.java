/*
 * Builds the first crop box for CutPicture. run captures the view's current image matrix and posts
 * CropRefreshTask to the UI handler, which calls createHighlight. matrix is null until run has
 * executed. createHighlight removes any earlier box and adds a new one centred on the bitmap, with
 * its matrix, bounds and aspect lock.
 */
package com.fendelix.obsaza.userpicture;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 设置裁剪框
 */

class CropSetupTask implements Runnable {
    final CutPicture picture;

    CropSetupTask(CutPicture picture) {
        this.picture = picture;
        scale = 1.0F;
    }

    /**
     * 生成选择图
     */
    final void createHighlight() {
        if (picture.cropHighlight != null) {
            picture.cropView.removeHighlight(picture.cropHighlight);
        }
        picture.cropHighlight = new CropHighlightView(picture.cropView);
        int width = picture.bitmap.getWidth();
        int height = picture.bitmap.getHeight();

        Rect rect = new Rect(0, 0, width, height);
        int cropWidth;
        int cropHeight;
        // The title "设置头像" gives a square of side min(w,h). Any other title uses the full width
        // and a height of min(w/2,h); an 800x600 bitmap gets 800x400.
        if (picture.title.equals("设置头像")) {
            cropWidth = Math.min(width, height);
            cropHeight = cropWidth;
        } else {
            cropWidth = width;
            cropHeight = Math.min(width / 2, height);
        }

        // With both aspect values set, the larger one keeps its side, and integer division gives
        // the other. Example: 4:3 with width 600 gives height 600*3/4 = 450.
        if (0 != picture.aspectX && 0 != picture.aspectY) {
            if (picture.aspectX > picture.aspectY) {
                cropHeight = cropWidth * picture.aspectY / picture.aspectX;
            } else {
                cropWidth = cropHeight * picture.aspectX / picture.aspectY;
            }
        }
        // Centres the box; an 800x400 box on an 800x600 bitmap starts at x 0, y 100.
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;
        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        picture.cropHighlight.setup(matrix,
                rect,
                cropRect,
                picture.circleCrop,
                picture.aspectX != 0 && picture.aspectY != 0);
        picture.cropView.addHighlight(picture.cropHighlight);
    }

    Matrix matrix;
    float scale;

    @Override
    public void run() {
        matrix = picture.cropView.getImageMatrix();
        scale = 1.0F / scale;
        picture.handler.post(new CropRefreshTask(this));
    }

}
