/*
 * Push payload that adds a single commodity key string to what FatherPush holds.
 */
package com.fendelix.obsaza.bean;

public class CommodityPushEntity extends FatherPush {
    String commodityKey;

    public String getCommodityKey() {
        return commodityKey;
    }

    public void setCommodityKey(String commodityKey) {
        this.commodityKey = commodityKey;
    }

}
