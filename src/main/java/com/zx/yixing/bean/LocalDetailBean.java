/*
 * Model of one discovery's detail, plus whether the current user has collected it. With the
 * default Gson, the JSON key must be tDiscovery, matching the field, because Gson reads fields and
 * ignores the getter and setter names. The collect flag is false whenever the key is missing. The
 * nested record carries contact data, a cover image and a photo list that stays null when no
 * photos are sent.
 */
package com.zx.yixing.bean;


import java.util.List;

/**
 * Detail of one discovery (GET app/tdiscovery/info?id=). A null tDiscovery means the user has not
 * submitted one yet.
 */
public class LocalDetailBean {

    /**
     * The key matches this field name; renaming it breaks parsing even though getTDiscovery is
     * unchanged.
     */
    private TDiscoveryBean tDiscovery;
    /**
     * Whether the current user has collected this item; read through isCollect().
     */
    private boolean collect;

    /**
     * May return null; callers must handle that.
     */
    public TDiscoveryBean getTDiscovery() {
        return tDiscovery;
    }

    public void setTDiscovery(TDiscoveryBean tDiscovery) {
        this.tDiscovery = tDiscovery;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public static class TDiscoveryBean {

        /**
         * The discovery's own id, separate from the owner's userId.
         */
        private int id;
        /**
         * Owner of the discovery, e.g. the chat target.
         */
        private int userId;
        private String title;
        private String type;
        private String address;
        /**
         * Contact fields are optional text; each is null when its key is missing.
         */
        private String contact;
        private String phone;
        private String email;
        private String website;
        private String description;
        /**
         * Cover image; the gallery is in photos.
         */
        private String img;
        /**
         * Null when the reply has no photos key; each entry holds only a uri.
         */
        private List<PhotosBean> photos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public static class PhotosBean {

            private String uri;

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }
}
