/*
 * Settings for a custom dialog: title, content, whether a checkbox is shown, and the labels of the
 * confirm button, the cancel button and the checkbox. Each constructor sets only some of these, so
 * any label not passed keeps its preset text.
 */
package com.fendelix.obsaza.bean;

public class CustomDailogInfo {
    private String title;
    private String content;
    private Boolean isCheckBox=false;
    /**
     * The default labels read OK and Cancel, with their inner double spaces kept as written.
     */
    private String ensure = "确  定";
    private String cancel = "取  消";
    /**
     * The default checkbox label means do not remind again.
     */
    private String checgBoxContent = "不再提示";

    public CustomDailogInfo(){
    }

    public CustomDailogInfo(String title, String cont) {
        this.title = title;
        this.content = cont;
    }

    /**
     * Keeps the default checkbox label; passing null for ensure or cancel replaces that default
     * with null.
     */
    public CustomDailogInfo(String title, String cont, Boolean isCheckBox, String ensure, String cancel) {
        this.title = title;
        this.content = cont;
        this.isCheckBox = isCheckBox;
        this.ensure = ensure;
        this.cancel = cancel;
    }

    /**
     * Keeps the default ensure and cancel labels; here the checkbox text comes before the Boolean,
     * unlike the order in the five-argument form.
     */
    public CustomDailogInfo(String title, String content, String checgBoxContent, Boolean isCheckBox) {
        this.title = title;
        this.content = content;
        this.isCheckBox = isCheckBox;
        this.checgBoxContent = checgBoxContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsCheckBox() {
        return isCheckBox;
    }

    public void setIsCheckBox(Boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    public String getEnsure() {
        return ensure;
    }

    public void setEnsure(String ensure) {
        this.ensure = ensure;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getChecgBoxContent() {
        return checgBoxContent;
    }

    public void setChecgBoxContent(String checgBoxContent) {
        this.checgBoxContent = checgBoxContent;
    }
}
