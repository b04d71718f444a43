package com.fendelix.obsaza.bean;

/**
 * The fields every push message carries: its title, text and picture.
 */
public class FatherPush {
    String title;
    String content;
    String pictureurl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPictureurl() {
        return pictureurl;
    }
}
