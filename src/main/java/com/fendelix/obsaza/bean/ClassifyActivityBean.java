/*
 * Serializable holder of a title, a classify text and an int type, with plain accessors.
 */
package com.fendelix.obsaza.bean;

import java.io.Serializable;

public class ClassifyActivityBean implements Serializable {
    private String Title;
    private int Type;
    private String ClassifyText;

    /**
     * The arguments come in the order title, classifyText, type, unlike the field order, so the
     * two strings are easy to swap by mistake.
     */
    public ClassifyActivityBean(String title, String classifyText, int type) {
        Title = title;
        ClassifyText = classifyText;
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getClassifyText() {
        return ClassifyText;
    }

    public void setClassifyText(String bindText) {
        ClassifyText = bindText;
    }
}
