/*
 * Model of the home page reply, one list per section, each item holding its display fields. The
 * artist, notice and discovery lists wrap each record in an object with an int rid plus the nested
 * record. The banner, inform and top lists hold flat items. A section missing from the reply
 * leaves its list null rather than empty, and missing text fields stay null while ints stay 0.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * Home page data (GET app/hot/index): banners, notices, artists, discoveries, informs and the top
 * ranking.
 */
public class HotBean {

    /**
     * Banners; each item's type decides which target fkId names.
     */
    private List<BannerBean> banner;
    /**
     * Each element wraps one notice under the key announce.
     */
    private List<AnnounceBeanX> announce;
    /**
     * Each element wraps one artist under the key user.
     */
    private List<UserBeanX> user;
    /**
     * Each element wraps one discovery under the key discovery.
     */
    private List<DiscoveryBeanX> discovery;
    /**
     * Items with a title and a uri.
     */
    private List<InformBean> inform;
    /**
     * Ranking entries, held in the order the server sends.
     */
    private List<TopBean> top;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<AnnounceBeanX> getAnnounce() {
        return announce;
    }

    public void setAnnounce(List<AnnounceBeanX> announce) {
        this.announce = announce;
    }

    public List<UserBeanX> getUser() {
        return user;
    }

    public void setUser(List<UserBeanX> user) {
        this.user = user;
    }

    public List<DiscoveryBeanX> getDiscovery() {
        return discovery;
    }

    public void setDiscovery(List<DiscoveryBeanX> discovery) {
        this.discovery = discovery;
    }

    public List<InformBean> getInform() {
        return inform;
    }

    public void setInform(List<InformBean> inform) {
        this.inform = inform;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    /**
     * One banner; title and img are display data.
     */
    public static class BannerBean {

        /**
         * "app:artis", "app:announce" or "app:web".
         */
        private String type;
        /**
         * Artist or notice id for the app:artis / app:announce types.
         */
        private int fkId;
        private int id;
        private String title;
        private String img;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getFkId() {
            return fkId;
        }

        public void setFkId(int fkId) {
            this.fkId = fkId;
        }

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * A notice line with a title and a uri.
     */
    public static class InformBean {

        private String title;
        private String uri;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Ranking entry. Unlike the other records here, its id is a String.
     */
    public static class TopBean {

        private String faceImg;
        private String realname;
        /**
         * Comma separated profession names.
         */
        private String professionTag;
        /**
         * An int score; 0 when the key is missing.
         */
        private int ystartScore;
        /**
         * The user id as text; callers parse it with Integer.parseInt.
         */
        private String id;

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

        public int getYstartScore() {
            return ystartScore;
        }

        public void setYstartScore(int ystartScore) {
            this.ystartScore = ystartScore;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Wrapper: rid sits beside the nested user record, not inside it.
     */
    public static class UserBeanX {

        /**
         * Set on the wrapper only; the nested record has no id of its own.
         */
        private int rid;
        private UserBean user;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Artist fields as in ActorListBean.ListBean, but without userId.
         */
        public static class UserBean {

            private String faceImg;
            private String realname;
            /**
             * Formatted "yyyy-MM-dd".
             */
            private String birthday;
            /**
             * An int code with the same name as in ActorListBean.ListBean.
             */
            private int certification;
            private int professAuthc;
            private String stature;
            private String weight;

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

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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
        }
    }

    /**
     * Wrapper: rid beside the nested announce record.
     */
    public static class AnnounceBeanX {

        private int rid;
        private AnnounceBean announce;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public AnnounceBean getAnnounce() {
            return announce;
        }

        public void setAnnounce(AnnounceBean announce) {
            this.announce = announce;
        }

        /**
         * Notice card: image, name and a single tag string.
         */
        public static class AnnounceBean {

            private String img;
            private String name;
            private String tag;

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

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }
    }

    /**
     * Wrapper: rid beside the nested discovery record.
     */
    public static class DiscoveryBeanX {

        private int rid;
        private DiscoveryBean discovery;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public DiscoveryBean getDiscovery() {
            return discovery;
        }

        public void setDiscovery(DiscoveryBean discovery) {
            this.discovery = discovery;
        }

        /**
         * Same display fields as LocalListBean.ListBean, but with no id.
         */
        public static class DiscoveryBean {

            private String img;
            private String title;
            private String address;
            /**
             * Kept as free text, not an enum.
             */
            private String type;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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
        }
    }
}
