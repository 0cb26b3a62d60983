/*
 * Model of one discovery result page; each entry carries an id plus the card fields.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * One page of the discovery list (POST app/es/discoveries).
 */
public class LocalListBean {

    /**
     * Null, not empty, when the key is missing.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Adds an int id to the card fields of HotBean's discovery record; the id is 0 when missing.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String address;
        private String type;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
