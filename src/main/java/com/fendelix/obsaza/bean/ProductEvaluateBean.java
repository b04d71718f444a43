/*
 * Holds one product review: the reviewer name, text, picture, time, a float rating, the product id
 * and the reviewer's avatar, each with a getter and setter. Every field is text except the rating,
 * and no accessor validates or converts its value.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class ProductEvaluateBean implements Serializable {
    private String evaluate_name;//用户名
    private String evaluate_text;//内容
    private String evaluate_pic;//图片
    /**
     * Stored as given; no date format is checked when it is set.
     */
    private String evaluate_time;//时间
    /**
     * A primitive float, so an unset rating reads as 0.0f and looks the same as a real zero. No
     * range is enforced, so setProduct_good accepts negatives or NaN.
     */
    private float product_good;//好评度
    private String product_id;//产品iD;
    private String user_portrait;//头像

    public String getUser_portrait() {
        return user_portrait;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public float getProduct_good() {
        return product_good;
    }

    public void setProduct_good(float product_good) {
        this.product_good = product_good;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getEvaluate_name() {
        return evaluate_name;
    }

    public void setEvaluate_name(String evaluate_name) {
        this.evaluate_name = evaluate_name;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public String getEvaluate_pic() {
        return evaluate_pic;
    }

    public void setEvaluate_pic(String evaluate_pic) {
        this.evaluate_pic = evaluate_pic;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }
}
