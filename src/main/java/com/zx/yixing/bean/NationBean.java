/*
 * Maps the nation asset's JSON to a list of entries, each holding a single name string; the data
 * list stays null if that key is absent.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * Content of the nation.json asset.
 */
public class NationBean {
    /**
     * data : [{"name":"汉族"}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
