/*
 * Data holder for a moka post: an int type, a name, a list of photos and an optional id.
 */
package com.zx.yixing.bean;

import java.util.List;

public class MokaPostBean {
    /**
     * mochaType : 0
     * name : 新建的摩卡
     * photos : [{"img":"/upload/bg_07.png","type":""}]
     */

    private int mochaType;
    private String name;
    private List<MokaPhotoBean> photos;
    /**
     * An Integer rather than an int, so it stays null until set, while mochaType defaults to 0.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id){
        this.id = id;
    }

    public List<MokaPhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MokaPhotoBean> photos) {
        this.photos = photos;
    }

    public int getMochaType() {
        return mochaType;
    }

    public void setMochaType(int mochaType) {
        this.mochaType = mochaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
