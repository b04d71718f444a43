/*
 * Wraps AvatarPicker.refresh() in a Runnable so the refresh can be queued or posted.
 */
package com.fendelix.obsaza.userpicture;

class DeferredRunnable implements Runnable {

    final AvatarPicker picker;

    DeferredRunnable(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.refresh();
    }
}
