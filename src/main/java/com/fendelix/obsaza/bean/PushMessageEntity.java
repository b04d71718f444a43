package com.fendelix.obsaza.bean;

/**
 * One stored push message (table of pushMessage.db): its type, the time it arrived and the
 * message JSON as received.
 */
public class PushMessageEntity {
    private int id;
    private int type;
    private String time;
    private String pushMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }
}
