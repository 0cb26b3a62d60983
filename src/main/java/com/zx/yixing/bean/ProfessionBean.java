/*
 * Holds a single type name string.
 */
package com.zx.yixing.bean;

/**
 * One profession / notice / discovery type (GET app/common/profession).
 */
public class ProfessionBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
