/*
 * Carries either a refresh flag or a user name, depending on which constructor builds it. The
 * other field keeps its default value of false or null.
 */
package com.fendelix.obsaza.bean;

public class RefreshGoldBean {

    private boolean mRefresh=false;
    private String  userName;

    public boolean ismRefresh() {
        return mRefresh;
    }

    public void setmRefresh(boolean mRefresh) {
        this.mRefresh = mRefresh;
    }

    /**
     * Unboxes the Boolean argument into a primitive field, so passing null throws
     * NullPointerException.
     */
    public RefreshGoldBean(Boolean mRefresh) {
        this.mRefresh = mRefresh;
    }

    public RefreshGoldBean(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
