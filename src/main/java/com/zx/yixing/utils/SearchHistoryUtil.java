/*
 * Keeps up to ten recent search terms, oldest first, as a JSON array string stored in shared
 * preferences through ShareUtil. Each call reads the stored list again, so no list is kept in
 * memory.
 */
package com.zx.yixing.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtil {
    private SearchHistoryUtil() {
    }

    static SearchHistoryUtil searchHistoryUtil;

    public static SearchHistoryUtil getInstance() {
        if (searchHistoryUtil == null) {
            synchronized (SearchHistoryUtil.class) {
                if (searchHistoryUtil == null) {
                    searchHistoryUtil = new SearchHistoryUtil();
                }
            }
        }
        return searchHistoryUtil;
    }

    public void addHistory(String content) {
        List<String> finalData = new ArrayList<>();
        finalData.addAll(getHistory());
        // A repeated term is moved to the end rather than stored twice, which also frees a slot so
        // nothing is dropped.
        if (finalData.contains(content)) {
            finalData.remove(content);
        }
        // With ten stored terms, adding a new one removes index 0, the oldest, and appends the new
        // term, so the size stays at ten.
        if (finalData.size() >= 10) {
            finalData.remove(0);
        }
        finalData.add(content);
        ShareUtil.setSearchHistory(new Gson().toJson(finalData));
    }

    public List<String> getHistory() {
        List<String> temp = new ArrayList<>();
        String oldStr = ShareUtil.getSearchHistory();
        if (!TextUtils.isEmpty(oldStr)) {
            List<String> oldList = new Gson().fromJson(oldStr, new TypeToken<List<String>>() {
            }.getType());
            temp.addAll(oldList);
        }

        LogUtil.i("==搜索历史:"+temp);
        return temp;
    }

    public void clearHistory() {
        // getHistory treats an empty string as no history.
        ShareUtil.setSearchHistory("");
    }
}
