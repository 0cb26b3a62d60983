/*
 * Wraps one page of the user's published notices in a list of ListBean. Each entry holds the
 * notice id, an image path, a name, the detail text and a tag; the outer object adds nothing
 * beyond the list.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * One page of the notices published by the user (GET app/user/announce).
 */
public class MyNoticeListBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * An int, so a missing id reads 0.
         */
        private int id;
        private String img;
        private String name;
        private String detail;
        private String tag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
