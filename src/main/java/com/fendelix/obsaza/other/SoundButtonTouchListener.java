/*
 * Drives the lever of TigerMachinePopup's slot machine. While no draw is running, pressing, moving
 * and releasing swap the lever image. Release also starts the draw animation on a new thread and
 * plays the sound once. Every touch is consumed.
 */
package com.fendelix.obsaza.other;

import android.view.MotionEvent;
import android.view.View;

import org.FendeLix.R;

class SoundButtonTouchListener implements View.OnTouchListener {

    TigerMachinePopup owner;

    SoundButtonTouchListener(TigerMachinePopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once running is set, touches change nothing, neither the image nor the animation.
        if (!owner.running) {// 如果摇奖动画没有启动
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    owner.upImage.setBackgroundResource(R.drawable.btn_tiger_up);
                    break;
                case MotionEvent.ACTION_UP:
                    owner.upImage.setBackgroundResource(R.drawable.btn_tiger_down);
                    new Thread(owner.timerTask).start();// 摇奖动画
                    owner.soundPool.play(owner.soundId, 1f, 1f, 0, 0, 1f);// 播放音效
                    break;
                case MotionEvent.ACTION_MOVE:
                    owner.upImage.setBackgroundResource(R.drawable.btn_tiger_middle);
                    break;
            }
        }
        return true;
    }
}
