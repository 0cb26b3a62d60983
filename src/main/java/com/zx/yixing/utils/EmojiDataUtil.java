/*
 * Reads the emoji.json asset once as GBK text in a lazily created shared instance. Each
 * getEmojiData call parses that text into a list of strings.
 */
package com.zx.yixing.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.yixing.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class EmojiDataUtil {
    private String jsonString ;

    private static EmojiDataUtil emojiDataUtil;

    public static EmojiDataUtil instance() {
        if (emojiDataUtil == null) {
            synchronized (EmojiDataUtil.class) {
                if (emojiDataUtil == null) {
                    emojiDataUtil = new EmojiDataUtil();
                }
            }
        }
        return emojiDataUtil;
    }

    private EmojiDataUtil() {
        try (InputStream inputStream = App.getAppContext().getResources().getAssets()
                .open("emoji.json")) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            jsonString = new String(buffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getEmojiData() {

        // Parses with a plain Gson rather than MyGsonBuilder, and returns a new list on each call,
        // so callers may change it freely.
        return new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
        }.getType());
    }
}
