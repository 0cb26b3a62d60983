/*
 * Wraps one page of applications to a notice in a list of ListBean. Each entry carries three
 * separate int ids (the application, the notice it belongs to and a user), a status code, and the
 * applicant's name, image path and role. The outer object only holds the list, which stays null
 * until set.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * One page of the applications to a notice (GET app/apply/list).
 */
public class NoticeApplyListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Application id, sent back by dealApply.
         */
        private int id;
        /**
         * Ties the application to its notice, while id names the application itself; passing this
         * one where dealApply expects id would target the wrong record.
         */
        private int announceId;
        /**
         * A raw int with no mapping here; it reads 0 when never set.
         */
        private int status;
        /**
         * A third int id alongside id and announceId; each is changed only by its own setter.
         */
        private int userId;
        private String realname;
        private String faceImg;
        private String roleName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAnnounceId() {
            return announceId;
        }

        public void setAnnounceId(int announceId) {
            this.announceId = announceId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
