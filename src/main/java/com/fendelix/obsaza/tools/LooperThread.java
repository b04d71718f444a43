/*
 * Thread that prepares a Looper and then loops on it without end; CrashHandler starts a new one
 * for each crash it handles.
 */
package com.fendelix.obsaza.tools;

import android.os.Looper;

class LooperThread extends Thread {

    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashhandler) {
        super();
        crashHandler = crashhandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
