/*
 * Opens the avatar picker on click, but only when DeviceUtils.isRepeatClick(500) does not flag the
 * click as a repeat.
 */
package com.fendelix.obsaza.userpicture;

import android.view.View;

import com.fendelix.obsaza.tools.DeviceUtils;

class DebouncedClickListener implements View.OnClickListener {

    final AvatarPicker picker;

    DebouncedClickListener(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtils.isRepeatClick(500)){
            picker.showPicker();
        }
    }

}
