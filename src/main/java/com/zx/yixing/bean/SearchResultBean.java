/*
 * Holds search results as a list of ListBean, a single flat shape that serves artists, notices and
 * discoveries. It has two id fields and several pairs of text fields, and none of them are merged
 * or chosen here. The caller must read the fields that match the type it sent in SearchBean. Any
 * field that was absent from the response keeps its default, null for text and 0 for ints.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * Search results (POST app/es/search). One ListBean type serves artists, notices and discoveries.
 */
public class SearchResultBean {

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
         * Artist results.
         */
        private int userId;
        /**
         * Notice and discovery results.
         */
        private int id;
        /**
         * faceImg and img are separate image path fields; this class does not fall back from one
         * to the other.
         */
        private String faceImg;
        private String realname;
        /**
         * Held as a single string; nothing here splits it.
         */
        private String professionTag;
        private String img;
        private String name;
        private String detail;
        private String tag;
        /**
         * title/description and name/detail are two separate text pairs, and neither is copied
         * into the other, so a list row has to read the pair that matches the searched type.
         */
        private String title;
        private String description;
        /**
         * Text, unlike the int type in SearchBean, so comparing the two needs a conversion.
         */
        private String type;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getProfessionTag() {
            return professionTag;
        }

        public void setProfessionTag(String professionTag) {
            this.professionTag = professionTag;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
