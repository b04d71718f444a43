/*
 * Applies slot-machine animation steps for TigerMachinePopup. Message 100 shows a random number in
 * every digit view and marks the draw as running. Message 101 shows the final digits parsed from
 * scoreItems, one per view, and allows collecting.
 */
package com.fendelix.obsaza.other;

import android.os.Handler;
import android.os.Message;

class TaskMessageHandler extends Handler {

    TigerMachinePopup owner;

    TaskMessageHandler(TigerMachinePopup owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:// 正在摇奖
                for (int j = 0; j < owner.numberIds.length; j++) {
                    owner.setNumber(owner.randomNumber(), owner.numberViews[j]);
                }
                owner.running = true;
                break;
            case 101:// 摇奖完毕
                for (int j = 0; j < owner.numberIds.length; j++) {
                    owner.setNumber(Integer.parseInt(owner.scoreItems[j]), owner.numberViews[j]);
                }
                owner.canCollect = true;
                break;
        }
    }
}
