package com.fendelix.obsaza.userpicture;

class DeferredRunnable implements Runnable {

    final PicturePicker picker;

    DeferredRunnable(PicturePicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.refresh();
    }
}
