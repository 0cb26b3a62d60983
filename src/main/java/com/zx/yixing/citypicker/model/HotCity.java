/*
 * City whose second constructor argument is always the fixed hot-city label.
 */
package com.zx.yixing.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, int code) {
        super(name, "热门城市", code);
    }
}
