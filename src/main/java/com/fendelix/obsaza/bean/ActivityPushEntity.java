/*
 * Push payload that adds an activity picture URL and a skip URL to the fields of FatherPush,
 * through plain getters and setters.
 */
package com.fendelix.obsaza.bean;

public class ActivityPushEntity extends FatherPush {
    String activityPictureUrl;
    String activitySkipUrl;

    public String getActivityPictureUrl() {
        return activityPictureUrl;
    }

    public void setActivityPictureUrl(String activityPictureUrl) {
        this.activityPictureUrl = activityPictureUrl;
    }

    public String getActivitySkipUrl() {
        return activitySkipUrl;
    }

    public void setActivitySkipUrl(String activitySkipUrl) {
        this.activitySkipUrl = activitySkipUrl;
    }
}
