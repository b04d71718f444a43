/*
 * Extends FatherPush with one large item (a title, a picture URL and a skip URL) and a list of
 * middle items of the inner type RuleDate, each holding the same three fields. All fields are
 * package-private and start null, including middleItem. RuleDate is a non-static inner class, so
 * it can only be created through an enclosing instance, as in entity.new RuleDate().
 */
package com.fendelix.obsaza.bean;

import java.util.ArrayList;

public class RulePushEntity extends FatherPush {
    /*
   *
   * 大图
   *
   * */
    String largeTitle;
    String largePictureUrl;
    String largeSkipUrl;

    /**
     * The setter stores the list passed to it, so items added to that list later appear through
     * getMiddleItem().
     */
    ArrayList<RuleDate> middleItem;

    public ArrayList<RuleDate> getMiddleItem() {
        return middleItem;
    }

    public void setMiddleItem(ArrayList<RuleDate> middleItem) {
        this.middleItem = middleItem;
    }


    public String getLargeTitle() {
        return largeTitle;
    }

    public void setLargeTitle(String largeTitle) {
        this.largeTitle = largeTitle;
    }

    public String getLargePictureUrl() {
        return largePictureUrl;
    }

    public void setLargePictureUrl(String largePictureUrl) {
        this.largePictureUrl = largePictureUrl;
    }

    public String getLargeSkipUrl() {
        return largeSkipUrl;
    }

    public void setLargeSkipUrl(String largeSkipUrl) {
        this.largeSkipUrl = largeSkipUrl;
    }

    public class RuleDate {
        /*
       *
       * 中图
       *
       * */
        String middleTitle;
        String middlePictureUrl;
        String middleSkipUrl;

        public String getMiddleTitle() {
            return middleTitle;
        }

        public void setMiddleTitle(String middleTitle) {
            this.middleTitle = middleTitle;
        }

        public String getMiddlePictureUrl() {
            return middlePictureUrl;
        }

        public void setMiddlePictureUrl(String middlePictureUrl) {
            this.middlePictureUrl = middlePictureUrl;
        }

        public String getMiddleSkipUrl() {
            return middleSkipUrl;
        }

        public void setMiddleSkipUrl(String middleSkipUrl) {
            this.middleSkipUrl = middleSkipUrl;
        }
    }
}
