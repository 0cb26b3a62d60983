/*
 * Plain data holder for five String fields describing a country and its continent, each with its
 * own getter and setter. The field names use underscores, so the accessors keep names such as
 * getCountry_code.
 */
package com.zx.yixing.bean;

public class CountryBean {
    /**
     * continent_cname : 华东
     * continent_name : towncountryeast
     * country_cname : 中国
     * country_code : 86
     * country_name : towncountry
     */

    private String continent_cname;
    private String continent_name;
    private String country_cname;
    /**
     * Kept as a String, so a code such as 86 stays as text and is never parsed.
     */
    private String country_code;
    private String country_name;

    public String getContinent_cname() {
        return continent_cname;
    }

    public void setContinent_cname(String continent_cname) {
        this.continent_cname = continent_cname;
    }

    public String getContinent_name() {
        return continent_name;
    }

    public void setContinent_name(String continent_name) {
        this.continent_name = continent_name;
    }

    public String getCountry_cname() {
        return country_cname;
    }

    public void setCountry_cname(String country_cname) {
        this.country_cname = country_cname;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
