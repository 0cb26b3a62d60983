/*
 * Model of one artist page, with each card's details. Values are text or int codes.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * One page of the artist list (POST app/es/artis).
 */
public class ActorListBean {
    /**
     * list : [{"userId":1,"faceImg":"upload/a.png","birthday":"1995-01-01","realname":"..",
     *          "stature":"170","weight":"50","certification":2,"professAuthc":2}]
     */

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One artist card; text fields stay null and ints stay 0 when their keys are missing.
     */
    public static class ListBean {

        private int userId;
        /**
         * Relative path such as upload/a.png, as in the sample above.
         */
        private String faceImg;
        /**
         * Formatted "yyyy-MM-dd".
         */
        private String birthday;
        private String realname;
        /**
         * Height in cm, shown as text.
         */
        private String stature;
        /**
         * Weight in kg, shown as text.
         */
        private String weight;
        /**
         * 2 or 3 means certified.
         */
        private int certification;
        /**
         * 2 means the profession is certified.
         */
        private int professAuthc;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getCertification() {
            return certification;
        }

        public void setCertification(int certification) {
            this.certification = certification;
        }

        public int getProfessAuthc() {
            return professAuthc;
        }

        public void setProfessAuthc(int professAuthc) {
            this.professAuthc = professAuthc;
        }
    }
}
