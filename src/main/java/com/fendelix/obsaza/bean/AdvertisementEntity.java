package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * An advert of a list header: its picture and title, and the target a tap opens (ad_type 1 app
 * id, 2 web address, 4 product link, as AdvertClickRouter reads them).
 */
public class AdvertisementEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ad_id;
    private String ad_title;
    private String ad_img;
    private String ad_type;
    private String ad_url;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_url() {
        return ad_url;
    }
}
