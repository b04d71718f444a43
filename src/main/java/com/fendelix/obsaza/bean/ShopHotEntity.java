package com.fendelix.obsaza.bean;

import java.io.Serializable;

/**
 * 商城热卖对象（首页Shophot列表的元素）
 */
public class ShopHotEntity implements Serializable {
}
