package com.fendelix.obsaza.tools;

import android.os.Handler;
import android.os.Message;

class ConnectorHandler extends Handler {
    final ServerConnector owner;

    ConnectorHandler(ServerConnector serverConnector) {
        super();
        this.owner = serverConnector;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }
}
