/*
 * City whose second constructor argument is always the fixed located-city label.
 */
package com.zx.yixing.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, int code) {
        super(name, "定位城市", code);
    }

}
