/*
 * Carries a discovery to be saved, with every scalar field kept as text and the photos as a list
 * of path strings. Numeric values such as cityId must be converted to text before they are set.
 * Nothing is validated here; the setters store whatever they are given, null or empty included.
 */
package com.zx.yixing.bean;

import java.util.List;

/**
 * Request body of app/tdiscovery/save. An empty id creates a new discovery.
 */
public class PullLocalPostBean {

    /**
     * Kept as text rather than an int so that it can be empty.
     */
    private String id;
    private String title;
    /**
     * Text here, although NoticeDetailBean keeps cityId as an int, so a numeric id is converted
     * first, e.g. 12 becomes "12".
     */
    private String cityId;
    private String address;
    /**
     * Text, whereas SearchBean's type is an int code; the two are not interchangeable without
     * conversion.
     */
    private String type;
    private String phone;
    private String email;
    private String website;
    private String contact;
    private String description;
    /**
     * Uploaded image paths.
     */
    private List<String> photos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
