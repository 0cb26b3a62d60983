/*
 * Carries a notice to be saved, with every scalar field kept as text, the photos as a list of path
 * strings, and the roles as a single JSON string. Its fields share their names with
 * NoticeDetailBean, but period and cityId there are ints and photos there are PhotosBean objects,
 * so editing an existing notice means converting each of them on the way in. The setters store
 * whatever they are given, null or empty included.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * Request body of app/announce/save. An empty id creates a new notice.
 */
public class PullNoticeBean {

    /**
     * Kept as text rather than an int so that it can be empty.
     */
    private String id;
    private String name;
    private String tag;
    /**
     * startAt and endAt are passed through as text; no format or ordering is checked.
     */
    private String startAt;
    private String endAt;
    /**
     * Text here but an int in NoticeDetailBean, where 0 means not set; copying that value with
     * String.valueOf gives "0" unless the caller maps it.
     */
    private String period;
    /**
     * Text, converted from NoticeDetailBean's int, e.g. 12 becomes "12".
     */
    private String cityId;
    private String address;
    private String owner;
    private String contact;
    private String mobile;
    private String email;
    private String detail;
    /**
     * Uploaded image paths.
     */
    private List<String> photos;
    /**
     * JSON text of a {@code List<NoticeAddBean>}.
     */
    private String roles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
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

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
}
