/*
 * Search request model shared by three endpoints; it holds filter, sort, paging and location
 * fields.
 */
package com.zx.yixing.bean;

/**
 * Request body shared by the artist, discovery and announcement searches (app/es/artis,
 * app/es/discoveries, app/es/announces).
 */
public class ActorQueryBean {

    private String tag;
    private String areaId;
    /**
     * "1" smart, "2" newest, "3" influence.
     */
    private String sort;
    /**
     * Defaults to 0 when unset, so paging values should be set before sending.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Latitude and longitude are text, not numbers.
     */
    private String lat;
    private String lng;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
