/*
 * Pairs a work's name with a link string, both stored as given without validation.
 */
package com.zx.yixing.bean;

/**
 * One work of an artist. A list of these is stored as JSON text in magnumOpus.
 */
public class OpusBean {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
