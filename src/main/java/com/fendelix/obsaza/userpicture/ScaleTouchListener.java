/*
 * Gives press feedback by scaling the target view about its centre, from startScale to endScale on
 * press and back again on release or cancel, each over 500 ms. On release it also opens the picker
 * or notifies picker.resultListener, depending on picker.cropping. Each new animation replaces the
 * one stored in picker.scaleAnimation.
 */
package com.fendelix.obsaza.userpicture;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.fendelix.obsaza.tools.DeviceUtils;

class ScaleTouchListener implements View.OnTouchListener {

    final AvatarPicker picker;
    private final float startScale;
    private final float endScale;
    private final View target;

    ScaleTouchListener(AvatarPicker picker, float f, float f2, View view) {
        this.picker = picker;
        startScale = f;
        endScale = f2;
        target = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            picker.scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Fill-after keeps the end scale once the animation finishes, so the view stays scaled
            // until the reverse animation runs.
            picker.scaleAnimation.setFillAfter(true);
            picker.scaleAnimation.setDuration(500);
            target.startAnimation(picker.scaleAnimation);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            picker.scaleAnimation = new ScaleAnimation(endScale, startScale, endScale, startScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            picker.scaleAnimation.setFillAfter(true);
            picker.scaleAnimation.setDuration(500);
            target.startAnimation(picker.scaleAnimation);
            // While cropping, a release opens the picker unless DeviceUtils.isRepeatClick(500)
            // flags it. When not cropping, the listener, if set, receives true and the string
            // personalMessage.
            if (picker.cropping) {
                if (!DeviceUtils.isRepeatClick(500)) {
                    picker.showPicker();
                }
            } else if (picker.resultListener != null) {
                picker.resultListener.onStatusChanged(true, "personalMessage");
            }
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            picker.scaleAnimation = new ScaleAnimation(endScale, startScale, endScale, startScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            picker.scaleAnimation.setFillAfter(true);
            picker.scaleAnimation.setDuration(500);
            target.startAnimation(picker.scaleAnimation);
        }
        // Returning true for every action consumes the gesture, so this view goes on receiving the
        // later events, including ACTION_UP.
        return true;
    }
}
