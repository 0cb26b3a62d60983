/*
 * Holds the single boolean first, which defaults to false.
 */
package com.zx.yixing.bean;

public class CheckLoginBean {
    /**
     * first : false
     */

    private boolean first;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
