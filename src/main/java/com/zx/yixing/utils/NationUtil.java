/*
 * Reads the nation.json asset once as GBK text in a lazily created shared instance. Each
 * getNations call parses that text into a NationBean and returns the name of every entry in its
 * data list. Each call builds a new list in the order of that data list.
 */
package com.zx.yixing.utils;

import com.zx.yixing.App;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.NationBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NationUtil {
    private static NationUtil nationUtil;
    String jsonString;

    private NationUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("nation.json")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            // A failed read is only logged, leaving jsonString null.
            jsonString = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static NationUtil instance() {
        if (nationUtil == null) {
            synchronized (MainCityUtil.class) {
                if (nationUtil == null) {
                    nationUtil = new NationUtil();
                }
            }
        }
        return nationUtil;
    }


    public List<String> getNations() {
        List<String> nations = new ArrayList<>();
        // Uses the Gson from MyGsonBuilder. The JSON's top level is an object holding the data
        // list, not a bare array.
        NationBean nationBean = MyGsonBuilder.buildGson().fromJson(jsonString, NationBean.class);

        List<NationBean.DataBean> dataBeans = nationBean.getData();
        for (NationBean.DataBean dataBean : dataBeans) {
            nations.add(dataBean.getName());
        }
        return nations;
    }
}
