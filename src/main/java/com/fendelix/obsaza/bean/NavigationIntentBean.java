/*
 * Carries a screen title, left and right URL, type and view-pager label strings, and three Boolean
 * display flags, all as public fields that also have matching accessors. Three constructors each
 * fill a different subset of these fields. The eight-argument one sets both left and right sides,
 * the five-argument one sets one URL with a head flag, and the four-argument one sets one URL with
 * a right-icon flag. A field that a constructor does not take stays null, and that includes the
 * Boolean flags.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class  NavigationIntentBean implements Serializable {
    public String title;  //标题文字
    public String viewPagerLeft;
    public String viewPagerRight;
    public String UrlLeft;  // 路径
    public String UrlRight;
    public String typeLeft;
    public String typeRight;
    public Boolean isViewpager;
    public  Boolean isHead;
    public   Boolean isRightIco;

    /**
     * Fills both sides; isHead and isRightIco stay null, so getIsHead() and getIsRightIco() return
     * null rather than false.
     */
    public NavigationIntentBean(String title, String viewPagerLeft, String viewPagerRight, String urlLeft, String urlRight, String typeLeft, String typeRight, Boolean isViewpager ) {
        this.title = title;
        this.viewPagerLeft = viewPagerLeft;
        this.viewPagerRight = viewPagerRight;
        // No this. is needed here because the field UrlLeft differs in case from the parameter
        // urlLeft.
        UrlLeft = urlLeft;
        UrlRight = urlRight;
        this.typeLeft = typeLeft;
        this.typeRight = typeRight;
        this.isViewpager = isViewpager;
    }

    /**
     * Sets only the left side. viewPagerLeft, viewPagerRight, UrlRight, typeRight and isRightIco
     * stay null.
     */
    public NavigationIntentBean(String title, String urlLeft, String typeLeft, Boolean isViewpager, Boolean isHead) {
        this.title = title;
        UrlLeft = urlLeft;
        this.typeLeft = typeLeft;
        this.isViewpager = isViewpager;
        this.isHead = isHead;

    }

    /**
     * Sets a left URL with no type, so typeLeft, isHead and every right-side field stay null.
     */
    public NavigationIntentBean(String title ,String urlLeft,Boolean isViewpager,Boolean isRightIco) {
        this.title = title;
        this.UrlLeft = urlLeft;
        this.isViewpager = isViewpager;
        this.isRightIco = isRightIco;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewPagerLeft() {
        return viewPagerLeft;
    }

    public void setViewPagerLeft(String viewPagerLeft) {
        this.viewPagerLeft = viewPagerLeft;
    }

    public String getViewPagerRight() {
        return viewPagerRight;
    }

    public void setViewPagerRight(String viewPagerRight) {
        this.viewPagerRight = viewPagerRight;
    }

    public String getUrlLeft() {
        return UrlLeft;
    }

    public void setUrlLeft(String urlLeft) {
        UrlLeft = urlLeft;
    }

    public String getUrlRight() {
        return UrlRight;
    }

    public void setUrlRight(String urlRight) {
        UrlRight = urlRight;
    }

    public String getTypeLeft() {
        return typeLeft;
    }

    public void setTypeLeft(String typeLeft) {
        this.typeLeft = typeLeft;
    }

    public String getTypeRight() {
        return typeRight;
    }

    public void setTypeRight(String typeRight) {
        this.typeRight = typeRight;
    }

    /**
     * Returns the boxed value as stored. A null passed to any constructor comes back as null, and
     * unboxing it in a condition throws NullPointerException.
     */
    public Boolean getIsViewpager() {
        return isViewpager;
    }

    public void setIsViewpager(Boolean isViewpager) {
        this.isViewpager = isViewpager;
    }



    public Boolean getIsHead() {
        return isHead;
    }

    public void setIsHead(Boolean isHead) {
        this.isHead = isHead;
    }

    public Boolean getIsRightIco() {
        return isRightIco;
    }

    public void setIsRightIco(Boolean isRightIco) {
        this.isRightIco = isRightIco;
    }
}
