/*
 * Reads the country.json asset once as GBK text in a lazily created shared instance. On request it
 * turns that text into a list of each entry's country_cname value. Parsing happens anew on every
 * getCountrys call, so each caller gets its own list in the order of the JSON array.
 */
package com.zx.yixing.utils;

import com.google.gson.reflect.TypeToken;
import com.zx.yixing.App;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.CountryBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CountryDataUtil {
    private static CountryDataUtil countryDataUtil;
    String jsonString;

    private CountryDataUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("country.json")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            // If the read throws, the exception is only logged and jsonString stays null.
            jsonString = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CountryDataUtil instance() {
        if (countryDataUtil == null) {
            synchronized (MainCityUtil.class) {
                if (countryDataUtil == null) {
                    countryDataUtil = new CountryDataUtil();
                }
            }
        }
        return countryDataUtil;
    }


    public List<String> getCountrys() {
        List<String> countrys = new ArrayList<>();
        List<CountryBean> countryBeans = MyGsonBuilder.buildGson().fromJson(jsonString, new TypeToken<List<CountryBean>>() {
        }.getType());

        for (CountryBean countryBean : countryBeans) {
            // Adds one name per entry, keeping duplicates and the JSON order.
            countrys.add(countryBean.getCountry_cname());
        }
        return countrys;
    }
}
