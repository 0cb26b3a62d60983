/*
 * Wraps one page of collected items in a list of ListBean. Each entry points at its target through
 * fkId and carries an image path, a title, a short sketch and tags. The same entry shape serves
 * every kind of collected item, so the caller has to know which kind it asked for before it can
 * interpret fkId.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * One page of the user's collections (POST app/common/collect/{type}).
 */
public class MyCollectionBean {

    /**
     * Null until set; check it before iterating, since a missing list and an empty one are
     * different values.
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
         * Id of the collected artist, notice or discovery.
         */
        private int fkId;
        private String faceImg;
        private String title;
        private String sketch;
        /**
         * Comma separated tags.
         */
        private String tag;

        public int getFkId() {
            return fkId;
        }

        public void setFkId(int fkId) {
            this.fkId = fkId;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSketch() {
            return sketch;
        }

        public void setSketch(String sketch) {
            this.sketch = sketch;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
