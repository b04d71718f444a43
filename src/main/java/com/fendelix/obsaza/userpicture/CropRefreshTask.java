/*
 * Runs on CutPicture's handler after CropSetupTask has captured the image matrix. It builds the
 * crop box and redraws. When exactly one box exists, it stores that box as selectedHighlight and
 * focuses it; saveCrop does nothing without it.
 */
package com.fendelix.obsaza.userpicture;

class CropRefreshTask implements Runnable {
    final CropSetupTask setupTask;

    CropRefreshTask(CropSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        setupTask.createHighlight();
        setupTask.picture.cropView.invalidate();
        if (1 == setupTask.picture.cropView.highlightViews.size()) {
            setupTask.picture.selectedHighlight = setupTask.picture.cropView.highlightViews.get(0);
            setupTask.picture.selectedHighlight.setFocus(true);
        }
    }

}
