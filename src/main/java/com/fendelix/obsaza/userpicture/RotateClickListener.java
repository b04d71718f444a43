/*
 * Click listener for the rotate button; each click calls CutPicture.rotateImage, which turns the
 * image another 90 degrees and starts CropWorker again.
 */
package com.fendelix.obsaza.userpicture;

import android.view.View;

class RotateClickListener implements View.OnClickListener {
    final CutPicture picture;

    RotateClickListener(CutPicture picture) {
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        picture.rotateImage();
    }

}
