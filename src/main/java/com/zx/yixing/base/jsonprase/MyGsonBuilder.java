/*
 * Each call returns a new Gson with default settings, without custom type adapters.
 */
package com.zx.yixing.base.jsonprase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that parses the server's replies and the app's own JSON data.
 */
public class MyGsonBuilder {

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
