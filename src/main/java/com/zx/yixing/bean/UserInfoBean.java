/*
 * Holds one user's profile as plain fields with getters and setters, with nested types for the
 * list-valued parts: albums of photo URIs, a list of short MoreBean profiles and an optional
 * introduction video. Nothing is computed or checked here; every String and object field stays
 * null and every int stays 0 until its setter runs, so readers must treat null and 0 as not given.
 * Values that look numeric or structured, such as height, weight, birthday and magnumOpus, are
 * kept as text, so any parsing happens in the code that reads them.
 */
package com.zx.yixing.bean;


import java.util.List;

/**
 * Profile of one user (GET app/user/info?user=).
 */
public class UserInfoBean {

    /**
     * The name fields nickname, englishName, aliasName and realname are independent strings; none
     * falls back to another when it is empty.
     */
    private String nickname;
    private String englishName;
    private String aliasName;
    private String mobile;
    private String national;
    private String nation;
    private String bloodType;
    /**
     * bgUrl and faceImg are kept exactly as given, with no prefix added; a caller that loads
     * either image must handle null.
     */
    private String bgUrl;
    private String faceImg;
    /**
     * Height in cm.
     */
    private String stature;
    /**
     * Weight in kg.
     */
    private String weight;
    private String hometown;
    /**
     * Formatted "yyyy-MM-dd".
     */
    private String birthday;
    private String email;
    private String professionTag;
    private String college;
    private String company;
    /**
     * JSON text of a {@code List<OpusBean>}, or free text.
     */
    private String magnumOpus;
    private String mvWorks;
    private String realname;
    /**
     * "1" female, "2" male.
     */
    private String sex;
    private String domicile;
    private String signature;
    private String areaName;
    /**
     * The int fields here default to 0 when never set, so 0 cannot be told apart from a value that
     * was not sent.
     */
    private int ystartScore;
    private int certification;
    private int professAuthc;
    /**
     * Below 1 means the deposit has not been paid.
     */
    private int depositVisitor;
    /**
     * Moka layout type; 0 means none.
     */
    private int mochaType;
    /**
     * Whether the current user has collected this item; read through isCollect().
     */
    private boolean collect;
    /**
     * Each AlbumsBean holds its own photo list; both this list and the inner ones may be null, so
     * code that shows photos must check at both levels.
     */
    private List<AlbumsBean> albums;
    /**
     * Each entry repeats a subset of this profile's fields under its own userId.
     */
    private List<MoreBean> more;
    /**
     * The introduction video, or null.
     */
    private IntrosBean intros;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Returns the text as set; turning it into a number for display or arithmetic is left to the
     * caller, which must cope with null or non-numeric text.
     */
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

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfessionTag() {
        return professionTag;
    }

    public void setProfessionTag(String professionTag) {
        this.professionTag = professionTag;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Nothing here records whether the text is JSON or free text, so a reader has to try parsing
     * it and fall back to plain text when that fails.
     */
    public String getMagnumOpus() {
        return magnumOpus;
    }

    public void setMagnumOpus(String magnumOpus) {
        this.magnumOpus = magnumOpus;
    }

    public String getMvWorks() {
        return mvWorks;
    }

    public void setMvWorks(String mvWorks) {
        this.mvWorks = mvWorks;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Any value other than "1" or "2", including null, matches neither case, so display code needs
     * a default.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDomicile() {
        return domicile;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getYstartScore() {
        return ystartScore;
    }

    public void setYstartScore(int ystartScore) {
        this.ystartScore = ystartScore;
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

    /**
     * Compare with < 1 rather than == 0, so negative values also count as unpaid.
     */
    public int getDepositVisitor() {
        return depositVisitor;
    }

    public void setDepositVisitor(int depositVisitor) {
        this.depositVisitor = depositVisitor;
    }

    public int getMochaType() {
        return mochaType;
    }

    public void setMochaType(int mochaType) {
        this.mochaType = mochaType;
    }

    /**
     * Uses the is- prefix that JavaBeans uses for boolean properties, so bean tools see a property
     * named collect.
     */
    public boolean isCollect() {
        return collect;
    }

    /**
     * Changes only this object; nothing is sent anywhere when the collect state is set.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    public List<MoreBean> getMore() {
        return more;
    }

    public void setMore(List<MoreBean> more) {
        this.more = more;
    }

    /**
     * Null when the profile has no introduction video, so check it before reading status or uri.
     */
    public IntrosBean getIntros() {
        return intros;
    }

    public void setIntros(IntrosBean intros) {
        this.intros = intros;
    }

    /**
     * One introduction video: its id, a review status and a uri, all kept as given.
     */
    public static class IntrosBean {

        private int id;
        /**
         * 0 none, 1 reviewing, 2 passed, 3 rejected.
         */
        private int status;
        private String uri;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Values outside the documented 0 to 3 match none of the listed states.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * One album: an id and the ordered list of its photos.
     */
    public static class AlbumsBean {

        private int id;
        /**
         * May be null or empty; an album with no photos still has an id.
         */
        private List<UserPhotosBean> userPhotos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<UserPhotosBean> getUserPhotos() {
            return userPhotos;
        }

        public void setUserPhotos(List<UserPhotosBean> userPhotos) {
            this.userPhotos = userPhotos;
        }

        /**
         * A single photo that holds only its uri.
         */
        public static class UserPhotosBean {

            private String uri;

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }

    /**
     * A compact profile with its own userId, repeating the outer class's realname, birthday, face
     * image, stature, weight and two int flags with the same types.
     */
    public static class MoreBean {

        private int userId;
        private String realname;
        private String birthday;
        private String faceImg;
        private String stature;
        private String weight;
        private int certification;
        private int professAuthc;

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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public void setFaceImg(String faceImg) {
            this.faceImg = faceImg;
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
