/*
 * Holds one notice in full: schedule text, period, location, contact details, a cover image, extra
 * photos, the roles as JSON text, and whether the current user collected it. Roles are not parsed
 * here; a reader turns the text into NoticeAddBean objects with a JSON library. PullNoticeBean
 * uses the same field names but keeps period and cityId as text and photos as plain strings, so
 * copying a notice into it needs conversions such as String.valueOf(period) and getUri() for each
 * photo.
 */
package com.zx.yixing.bean;


import java.util.List;

/**
 * Detail of one notice (GET app/announce/info/{id}).
 */
public class NoticeDetailBean {

    private String name;
    private String tag;
    /**
     * startAt and endAt are kept as text in whatever format they arrive; nothing here parses them
     * or checks that start comes before end.
     */
    private String startAt;
    private String endAt;
    /**
     * 0 means not set.
     */
    private int period;
    /**
     * An int, so a missing city reads 0.
     */
    private int cityId;
    private String address;
    private String owner;
    private String contact;
    private String mobile;
    private String email;
    private String detail;
    /**
     * A single image path kept apart from the photos list.
     */
    private String img;
    /**
     * May be null when no photos came back; each element wraps one uri.
     */
    private List<PhotosBean> photos;
    /**
     * JSON text of a {@code List<NoticeAddBean>}.
     */
    private String roles;
    /**
     * Whether the current user has collected this item; read through isCollect().
     */
    private boolean collect;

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

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * Maps each photo as an object with a uri key rather than as a bare string, unlike
     * PullNoticeBean.photos, which is a List<String>.
     */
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
