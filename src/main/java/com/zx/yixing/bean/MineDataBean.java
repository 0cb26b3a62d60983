/*
 * Model of the profile page: face, name, tags, score, follow counts, balance, certification and
 * signature. Counts and flags are ints that default to 0, and text stays null when missing.
 */
package com.zx.yixing.bean;

/**
 * Data of the "mine" page (GET app/user/index).
 */
public class MineDataBean {

    private String faceImg;
    private String realname;
    /**
     * A single text field; any splitting into names is done by the reader.
     */
    private String professionTag;
    private int ystartScore;
    /**
     * The two follow counts are separate ints, each 0 when its key is absent.
     */
    private int concernNum;
    private int concernMe;
    /**
     * A double, so it holds amounts as binary fractions; 0.1 is not exact.
     */
    private double balance;
    /**
     * 1 means the profession is certified.
     */
    private int professionAuth;
    /**
     * Free text; null when the user has none.
     */
    private String signature;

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

    public int getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

    public int getConcernMe() {
        return concernMe;
    }

    public void setConcernMe(int concernMe) {
        this.concernMe = concernMe;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getProfessionAuth() {
        return professionAuth;
    }

    public void setProfessionAuth(int professionAuth) {
        this.professionAuth = professionAuth;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
