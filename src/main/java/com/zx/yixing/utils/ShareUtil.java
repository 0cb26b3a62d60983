/*
 * Wraps one private SharedPreferences file named app_share_name with static getters and setters.
 * It stores the login token, the first-run flag, search history, location, and the jpush name and
 * password. Every write uses apply, so later reads see the value at once while the disk write
 * happens in the background. String getters default to "", numbers to 0 and the flag to false.
 */
package com.zx.yixing.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zx.yixing.App;

public class ShareUtil {
    private final static String TOKEN = "user_token";
    private final static String SHARE_NAME = "app_share_name";
    private final static String ISFIRST = "is_first";
    private final static String longitude = "longitude";
    private final static String latitude = "latitude";
    private final static String SEARCH_HISTORY = "search_history";
    private final static String jpush_name = "jpush_name";
    private final static String jpush_pass = "jpush_pass";

    public static SharedPreferences getShare() {
        // Looked up on each call through the application context, so it works without any
        // Activity.
        return App.getAppContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        getShare().edit().putString(TOKEN, token).apply();
    }

    public static String getToken() {
        return getShare().getString(TOKEN, "");
    }

    public static boolean isLogin() {
        String token = getToken();
        boolean isFirst = getIsFirst();
        // Counts as logged in only when a token is stored and is_first is false. For example, a
        // saved token with is_first set to true counts as logged out.
        return !TextUtils.equals(token, "") && !isFirst;
    }

    public static void cleanToken() {
        ShareUtil.saveToken("");
        saveIsfirst(false);
    }

    public static void saveIsfirst(boolean isFirst) {
        getShare().edit().putBoolean(ISFIRST, isFirst).apply();
    }

    public static boolean getIsFirst() {
        return getShare().getBoolean(ISFIRST, false);
    }

    public static void setSearchHistory(String json) {
        getShare().edit().putString(SEARCH_HISTORY, json).apply();
    }

    public static String getSearchHistory() {
        return getShare().getString(SEARCH_HISTORY, "");
    }

    public static void setLongitude(float lng) {
        getShare().edit().putFloat(longitude,lng).apply();
    }

    public static void setLatitude(float lat) {
        getShare().edit().putFloat(latitude,lat).apply();
    }

    //经纬度
    public static double getLongitude() {
        // Stored as a float and widened to double on read, so only float precision survives;
        // returns 0 when nothing was saved.
        return getShare().getFloat(longitude, 0);
    }

    public static double getLatitude() {
        return getShare().getFloat(latitude, 0);
    }

    //极光 账号
    public static void setJpush_name(String jpushname) {
        getShare().edit().putString(jpush_name, jpushname).apply();
    }

    public static String getJpush_name() {
        return getShare().getString(jpush_name, "");
    }

    //极光 密码
    public static void setJpush_pass(String jpushpass) {
        getShare().edit().putString(jpush_pass, jpushpass).apply();
    }

    public static String getJpush_pass() {
        return getShare().getString(jpush_pass, "");
    }
}
