/*
 * Sends save-button clicks to CutPicture.saveCrop, which ignores a click until a crop box is
 * selected and while a save is already running.
 */
package com.fendelix.obsaza.userpicture;

import android.view.View;

/**
 * 点击保存图片
 */
class SaveClickListener implements View.OnClickListener {
    final CutPicture picture;

    SaveClickListener(CutPicture picture) {
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        picture.saveCrop();
    }


}
