package com.fendelix.obsaza.userpicture;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * 后台执行任务，结束后关闭进度框；页面停止时隐藏进度框，重新开始时再显示
 */
class ProgressRunnable implements Runnable, ActivityLifecycleListener {
    private final MonitoredActivity activity;
    private final Runnable job;
    private final ProgressDialog dialog;
    private final Handler handler;
    private final Runnable cleanup = new Runnable() {
        @Override
        public void run() {
            activity.removeListener(ProgressRunnable.this);
            if (dialog.getWindow() != null) {
                dialog.dismiss();
            }
        }
    };

    ProgressRunnable(MonitoredActivity activity, Runnable job, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.job = job;
        this.dialog = dialog;
        this.handler = handler;
        activity.addListener(this);
    }

    @Override
    public void run() {
        try {
            job.run();
        } finally {
            handler.post(cleanup);
        }
    }

    @Override
    public void onActivityCreated(MonitoredActivity activity) {
    }

    @Override
    public void onActivityDestroyed(MonitoredActivity activity) {
        cleanup.run();
        handler.removeCallbacks(cleanup);
    }

    @Override
    public void onActivityStarted(MonitoredActivity activity) {
        dialog.show();
    }

    @Override
    public void onActivityStopped(MonitoredActivity activity) {
        dialog.hide();
    }
}
