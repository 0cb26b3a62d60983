/*
 * Pairs a layout slot number with one image path; build it empty and fill it through the setters,
 * or in one step with both values, and swap the path later through setPhoto while the slot stays
 * fixed.
 */
package com.zx.yixing.bean;

/**
 * One image of a moka: its position on the moka layout (starting at 1) and the image path, a local
 * file before upload and the server path after it.
 */
public class MokaPhotoBean {

    /**
     * An int, so an unset slot reads 0, which falls outside the range that starts at 1.
     */
    private int index;
    private String photo;

    public MokaPhotoBean() {
    }

    public MokaPhotoBean(int index, String photo) {
        this.index = index;
        this.photo = photo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
