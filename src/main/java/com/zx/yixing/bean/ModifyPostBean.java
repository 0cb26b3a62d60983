/*
 * Holds the editable profile fields of a user as a flat set of String properties, each with a
 * getter and setter that store and return the reference unchanged. A caller fills only the fields
 * it means to change and passes the object on as the request body. Nothing here validates, trims
 * or converts a value, so numbers, dates and image paths must be formatted before the setter is
 * called. The only constructor is the implicit no-argument one, so every field starts as null.
 */
package com.zx.yixing.bean;

/**
 * Request body of app/user/modify. Every value is text; fields left null are not sent.
 */
public class ModifyPostBean {

    private String nickname;
    private String englishName;
    private String aliasName;
    private String college;
    /**
     * Kept as text, so leading zeros or a plus sign survive as entered; no phone format is checked
     * here.
     */
    private String mobile;
    private String company;
    private String email;
    /**
     * Image fields such as bgUrl and faceImg hold only a path string; this class neither uploads
     * nor loads anything.
     */
    private String bgUrl;
    /**
     * OpusBean describes a list of works kept as JSON text in this field, so the whole list is
     * replaced at once by a single set call rather than edited entry by entry.
     */
    private String magnumOpus;
    private String mvWorks;
    private String bloodType;
    /**
     * nation and national are two separate fields, each changed only by its own setter; setting
     * one never affects the other.
     */
    private String nation;
    private String national;
    private String sex;
    /**
     * stature, weight and age are Strings rather than numbers, so an empty string is a possible
     * value and any arithmetic needs the caller to parse first, e.g. "175" to 175.
     */
    private String stature;
    private String weight;
    private String hometown;
    /**
     * birthday and age have no link in this class: setting one never updates the other, so a
     * caller that changes the birthday must set age too if the two are to agree.
     */
    private String birthday;
    private String age;
    private String professionTag;
    private String faceImg;
    private String realname;
    private String domicile;
    private String signature;

    public String getNickname() {
        return nickname;
    }

    /**
     * Every setter stores its argument as given, null or empty included; passing null puts the
     * field back to the same state as never having set it.
     */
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

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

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

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProfessionTag() {
        return professionTag;
    }

    public void setProfessionTag(String professionTag) {
        this.professionTag = professionTag;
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
}
