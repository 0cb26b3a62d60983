/*
 * Reads the main_city.json asset once as GBK text in a lazily created shared instance. It offers
 * two parallel views of that text: province names, and for each province its city names. Both
 * getters reparse the JSON and walk it in the same order, so getCitys().get(i) holds the cities of
 * getProvinces().get(i).
 */
package com.zx.yixing.utils;

import com.zx.yixing.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:地址选择数据 辅助类
 *
 */
public class MainCityUtil {
    private static MainCityUtil areaUtil;
    String jsonString;

    private MainCityUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("main_city.json")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            jsonString = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static MainCityUtil instance() {
        if (areaUtil == null) {
            synchronized (MainCityUtil.class) {
                if (areaUtil == null) {
                    areaUtil = new MainCityUtil();
                }
            }
        }
        return areaUtil;
    }

    public List<String> getProvinces() {

        List<String> provinces = new ArrayList<>();
        try {
            // The JSON is an array of objects. Every key of each object is taken as a province
            // name, so an object with two keys yields two provinces.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                Iterator<String> iterator = job.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    provinces.add(key);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException, the provinces read before the error are returned.
        return provinces;
    }

    public List<List<String>> getCitys() {
        List<List<String>> citys = new ArrayList<>();
        List<String> datasInner;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject job = jsonArray.getJSONObject(i);
                Iterator<String> iterator = job.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each province key maps to an array of objects whose keys are city names. For
                    // example, [{"A":[{"a1":…},{"a2":…}]}] gives provinces [A] and cities [[a1,
                    // a2]].
                    JSONArray jsonArrayInner = job.getJSONArray(key);
                    datasInner = new ArrayList<>();
                    for (int j = 0; j < jsonArrayInner.length(); j++) {
                        JSONObject jsonObject = jsonArrayInner.getJSONObject(j);
                        Iterator<String> iteratorInner = jsonObject.keys();
                        while (iteratorInner.hasNext()) {
                            String keyInner = iteratorInner.next();
                            datasInner.add(keyInner);
                        }

                    }
                    // Added once per province key, in the same order as getProvinces, which keeps
                    // the two lists aligned by index.
                    citys.add(datasInner);


                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return citys;
    }


}
