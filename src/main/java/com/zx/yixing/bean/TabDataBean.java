/*
 * Pairs a tab's display title with its type string; both are set by the constructor and can be
 * replaced through the setters, with no check for null or empty values.
 */
package com.zx.yixing.bean;

/**
 * One tab: the title shown and the type value sent to the server for it.
 */
public class TabDataBean {

    private String title;
    private String type;

    public TabDataBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
