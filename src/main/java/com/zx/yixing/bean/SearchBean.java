/*
 * Holds a keyword, a kind code, paging values, a sort text and a position kept as text.
 */
package com.zx.yixing.bean;

/**
 * Request body of app/es/search.
 */
public class SearchBean {

    private String keyword;
    /**
     * 1 artist, 2 notice, 3 discovery.
     */
    private int type;
    /**
     * pageSize and pageNum read 0 when never set, and neither is bounds-checked here.
     */
    private int pageSize;
    private int pageNum;
    private String sort;
    /**
     * lat and lng are text, so the caller chooses the precision when converting, e.g.
     * String.valueOf(31.23).
     */
    private String lat;
    private String lng;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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
