package com.fendelix.obsaza.bean;

/**
 * The userinfo object of the login answer.
 */
public class UserMessageBean {
    private String uid;
    private String sex;
    private String phone;

    public String getUid() {
        return uid;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }
}
