/*
 * Holds a city's id, short name and section, set once by the constructor and read only through
 * getters; the picker groups, orders and filters cities by these values.
 */
package com.zx.yixing.citypicker.model;

/**
 * 城市: an element of app/common/citys, and of the picker's lists
 */
public class City {
    private int id;
    private String shortname;
    /**
     * The group the picker lists the city under (its first letter, or 热门城市 / 定位城市).
     */
    private String section;

    /**
     * The arguments map name to shortname and code to id.
     */
    public City(String name, String section, int code) {
        this.shortname = name;
        this.section = section;
        this.id = code;
    }

    public int getId() {
        return id;
    }

    public String getShortname() {
        return shortname;
    }

    public String getSection() {
        return section;
    }
}
