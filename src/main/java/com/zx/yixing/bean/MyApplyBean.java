/*
 * Wraps the user's applications in one list, with one ListBean per notice applied to. Each entry
 * carries the notice id, its image, name, the role applied for, a tag and an int status; the outer
 * object adds nothing beyond the list.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * The notices the user has applied to (GET app/user/apply).
 */
public class MyApplyBean {

    /**
     * Null until set, which is a different value from an empty list, so a reader should check for
     * null before iterating.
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
         * Identifies the notice, not the application; this entry has no separate application id.
         */
        private int announceId;
        private String img;
        private String name;
        private String roleName;
        private String tag;
        /**
         * A raw int with no mapping in this class; it reads 0 when never set.
         */
        private int announceStatus;

        public int getAnnounceId() {
            return announceId;
        }

        public void setAnnounceId(int announceId) {
            this.announceId = announceId;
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

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getAnnounceStatus() {
            return announceStatus;
        }

        public void setAnnounceStatus(int announceStatus) {
            this.announceStatus = announceStatus;
        }
    }
}
