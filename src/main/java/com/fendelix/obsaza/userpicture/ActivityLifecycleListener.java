package com.fendelix.obsaza.userpicture;

/**
 * MonitoredActivity 生命周期回调
 */
public interface ActivityLifecycleListener {
    void onActivityCreated(MonitoredActivity activity);

    void onActivityDestroyed(MonitoredActivity activity);

    void onActivityStarted(MonitoredActivity activity);

    void onActivityStopped(MonitoredActivity activity);
}
