/*
 * Holds an activity icon string and a Boolean ifactivity flag. The flag is null until it is set,
 * so check getIfactivity() for null before using it in a condition.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class ShopActionEntity implements Serializable {
    private String activity_ico;
    private Boolean ifactivity;

    public Boolean getIfactivity() {
        return ifactivity;
    }

    public void setIfactivity(Boolean ifactivity) {
        this.ifactivity = ifactivity;
    }

    public String getActivity_ico() {
        return activity_ico;
    }

    public void setActivity_ico(String activity_ico) {
        this.activity_ico = activity_ico;
    }

}
