package com.zx.yixing.utils;

import com.zx.yixing.App;
import com.zx.yixing.base.jsonprase.MyGsonBuilder;
import com.zx.yixing.bean.NationBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads nation.json once into a single shared instance, decoded as GBK like the other asset
 * loaders.
 */
public class NationUtil {
    private static NationUtil countryDataUtil;
    String jsonString;

    /**
     * A read failure is only logged, and jsonString stays null.
     */
    private NationUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("nation.json")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            jsonString = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static NationUtil instance() {
        if (countryDataUtil == null) {
            synchronized (MainCityUtil.class) {
                if (countryDataUtil == null) {
                    countryDataUtil = new NationUtil();
                }
            }
        }
        return countryDataUtil;
    }


    /**
     * Parses on every call and returns the name of each entry in the data array, in order.
     */
    public List<String> getNations() {
        List<String> countrys = new ArrayList<>();
        NationBean nationBean = MyGsonBuilder.buildGson().fromJson(jsonString, NationBean.class);

        List<NationBean.DataBean> countryBeans = nationBean.getData();
        for (NationBean.DataBean countryBean : countryBeans) {
            countrys.add(countryBean.getName());
        }
        return countrys;
    }
}
