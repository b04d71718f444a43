/*
 * Holds one snap-up record as twelve String fields, each with a getter and setter and no other
 * logic. Counts, gold amounts, times and status are all kept as text, so a caller that needs a
 * number or a date must parse it and handle null or malformed text itself. Unlike several other
 * beans in this package, it does not implement Serializable, so it cannot be written with Java
 * serialization.
 */
package com.fendelix.obsaza.bean;

public class NextStageData {
    /**
     * All fields start null; no accessor checks or converts what it is given.
     */
    private String snapup_id;
    private String  snapup_pic;
    private String  snapup_title;
    /**
     * snapup_minjoinnum, snapup_nownum and snapup_winnernum are Strings. Comparing them as text
     * puts "10" before "9", so convert them before comparing or doing arithmetic.
     */
    private String  snapup_minjoinnum;
    private String  snapup_nownum;
    private String  product_id;
    private String  snapup_paygold;
    /**
     * snapup_jointime, snapup_startime and snapup_showtime are plain text; no format is enforced
     * when they are set.
     */
    private String  snapup_jointime;
    private String  snapup_startime;
    private String  snapup_winnernum;
    private String  snapup_status;
    private String  snapup_showtime;

    public String getSnapup_id() {
        return snapup_id;
    }

    public void setSnapup_id(String snapup_id) {
        this.snapup_id = snapup_id;
    }

    public String getSnapup_pic() {
        return snapup_pic;
    }

    public void setSnapup_pic(String snapup_pic) {
        this.snapup_pic = snapup_pic;
    }

    public String getSnapup_title() {
        return snapup_title;
    }

    public void setSnapup_title(String snapup_title) {
        this.snapup_title = snapup_title;
    }

    public String getSnapup_minjoinnum() {
        return snapup_minjoinnum;
    }

    public void setSnapup_minjoinnum(String snapup_minjoinnum) {
        this.snapup_minjoinnum = snapup_minjoinnum;
    }

    public String getSnapup_winnernum() {
        return snapup_winnernum;
    }

    public void setSnapup_winnernum(String snapup_winnernum) {
        this.snapup_winnernum = snapup_winnernum;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSnapup_paygold() {
        return snapup_paygold;
    }

    public void setSnapup_paygold(String snapup_paygold) {
        this.snapup_paygold = snapup_paygold;
    }

    public String getSnapup_jointime() {
        return snapup_jointime;
    }

    public void setSnapup_jointime(String snapup_jointime) {
        this.snapup_jointime = snapup_jointime;
    }

    public String getSnapup_startime() {
        return snapup_startime;
    }

    public void setSnapup_startime(String snapup_startime) {
        this.snapup_startime = snapup_startime;
    }

    public String getSnapup_showtime() {
        return snapup_showtime;
    }

    public void setSnapup_showtime(String snapup_showtime) {
        this.snapup_showtime = snapup_showtime;
    }

    public String getSnapup_nownum() {
        return snapup_nownum;
    }

    public void setSnapup_nownum(String snapup_nownum) {
        this.snapup_nownum = snapup_nownum;
    }

    public String getSnapup_status() {
        return snapup_status;
    }

    public void setSnapup_status(String snapup_status) {
        this.snapup_status = snapup_status;
    }
}
