/*
 * Handler that redraws the controller's view whenever message 0 arrives and then schedules the
 * next redraw 100 ms later, so the loop keeps running.
 */
package com.fendelix.obsaza.tools;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 类描述：窗体的操作管理
 *
 */

@SuppressLint("HandlerLeak")
class SnowRedrawHandler extends Handler {
    final GoldFallController controller;

    SnowRedrawHandler(GoldFallController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        controller.view.invalidate(); // 重绘
        scheduleRedraw(100);
        // loaded turns true once the view reports isCanLoading and stays true.
        if(controller.view.isCanLoading&&!controller.loaded){
        	controller.loaded=true;

        }
    }

    public void scheduleRedraw(long delayInMillis) {
        // Removing pending message 0 first keeps at most one redraw queued.
        removeMessages(0);
        sendMessageDelayed(obtainMessage(0), delayInMillis);
    }
}
