/*
 * Turns a list of strings into one JSON array string with Gson, so it fits in a single extra;
 * ["a", "b"] becomes ["a","b"].
 */
package com.zx.yixing.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 列表转JSON, for passing a list of strings as one extra
 */
public class List2JsonUtil {

    public static String list2json(List<String> list) {
        return new Gson().toJson(list);
    }
}
