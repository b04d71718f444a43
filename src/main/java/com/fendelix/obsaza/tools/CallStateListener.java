/*
 * Logs each telephony call-state change and calls the supplied CallIdleCallback only when the
 * state becomes idle. Ringing and off-hook are only logged, and unknown states are ignored.
 */
package com.fendelix.obsaza.tools;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
    private CallIdleCallback callback;

    /**
     * The callback is used without a null check on every idle transition, so it must be non-null.
     */
    public CallStateListener(CallIdleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Idle is reported both after a call ends and as the plain no-call state, so the
            // callback can fire with no call having taken place.
            case TelephonyManager.CALL_STATE_IDLE:
                AppLogger.logInfo("PhoneState", "无任何状态时");
                callback.onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                AppLogger.logInfo("PhoneState", "接起电话时");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                AppLogger.logInfo("PhoneState", "电话进来时");
                break;
            default:
                break;
        }
        // The superclass handler runs after the switch, so the callback has already been invoked
        // by then.
        super.onCallStateChanged(state, incomingNumber);
    }
}
