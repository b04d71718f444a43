/*
 * Push payload for an app update: a download URL, a version string for display and a numeric
 * version code.
 */
package com.fendelix.obsaza.bean;

public class AppUpdatePushEntity extends FatherPush {
    String appDownloadUrl;
    String appVersion;
    /**
     * Numeric, unlike appVersion, so it can be compared directly; if it is never set, it stays 0.
     */
    int appVersioncode;

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVaersion) {
        this.appVersion = appVaersion;
    }

    public int getAppVersioncode() {
        return appVersioncode;
    }

    public void setAppVersioncode(int appVersioncode) {
        this.appVersioncode = appVersioncode;
    }
}
