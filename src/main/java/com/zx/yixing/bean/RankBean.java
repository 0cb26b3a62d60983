/*
 * Data holder for one ranking entry: face image, id, profession tag, real name and an int score,
 * each with a getter and setter.
 */
package com.zx.yixing.bean;

public class RankBean {

    private String faceImg;
    /**
     * The id is held as a String, not a number.
     */
    private String id;
    private String professionTag;
    private String realname;
    /**
     * A primitive int, so it reads 0 when absent.
     */
    private int ystartScore;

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
