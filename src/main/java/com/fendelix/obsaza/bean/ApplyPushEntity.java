/*
 * Push payload that adds only an app ID string to FatherPush.
 */
package com.fendelix.obsaza.bean;

public class ApplyPushEntity extends FatherPush {
    //应用ID
    String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
