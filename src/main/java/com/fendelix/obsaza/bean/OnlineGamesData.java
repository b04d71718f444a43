/*
 * Stores nine String fields describing one app entry (ids, icon, titles, package, image,
 * introduction and two link fields), each with a getter and setter. The fields are
 * package-private, so other classes in the same package can read or change them directly without
 * going through the accessors. The class is Serializable with no serialVersionUID, so the JVM
 * derives one from the class shape, and adding or renaming a field stops earlier serialized
 * instances from being read back.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class OnlineGamesData implements Serializable{

    String apk_id;
    String apk_ico;
    String apk_title;
    String apk_name;
    String apk_packet;
    String apk_imgpic;
    String apk_introduction;
    /**
     * apk_downloadlink and apk_weburl are independent; setting one never changes the other.
     */
    String apk_downloadlink;
    String apk_weburl;

    public String getApk_id() {
        return apk_id;
    }

    public void setApk_id(String apk_id) {
        this.apk_id = apk_id;
    }

    public String getApk_ico() {
        return apk_ico;
    }

    public void setApk_ico(String apk_ico) {
        this.apk_ico = apk_ico;
    }

    public String getApk_packet() {
        return apk_packet;
    }

    public void setApk_packet(String apk_packet) {
        this.apk_packet = apk_packet;
    }

    public String getApk_name() {
        return apk_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public String getApk_title() {
        return apk_title;
    }

    public void setApk_title(String apk_title) {
        this.apk_title = apk_title;
    }

    public String getApk_imgpic() {
        return apk_imgpic;
    }

    public void setApk_imgpic(String apk_imgpic) {
        this.apk_imgpic = apk_imgpic;
    }

    public String getApk_introduction() {
        return apk_introduction;
    }

    public void setApk_introduction(String apk_introduction) {
        this.apk_introduction = apk_introduction;
    }

    public String getApk_downloadlink() {
        return apk_downloadlink;
    }

    public void setApk_downloadlink(String apk_downloadlink) {
        this.apk_downloadlink = apk_downloadlink;
    }

    public String getApk_weburl() {
        return apk_weburl;
    }

    public void setApk_weburl(String apk_weburl) {
        this.apk_weburl = apk_weburl;
    }
}
