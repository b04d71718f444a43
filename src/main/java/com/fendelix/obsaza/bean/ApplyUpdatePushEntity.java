package com.fendelix.obsaza.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Push 201: the apps that have a newer version on the server.
 */
public class ApplyUpdatePushEntity extends FatherPush {
    List<AppUpdate> date;

    public List<AppUpdate> getDate() {
        return date;
    }

    /**
     * One app: its package and newest version code. isUpdate (7 update, 1 none) and the icon are
     * filled in on the device.
     */
    public static class AppUpdate {
        String appPacket;
        int appVersioncode;
        transient int isUpdate;
        transient Bitmap bitmap;

        public String getAppPacket() {
            return appPacket;
        }

        public int getAppVersioncode() {
            return appVersioncode;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
