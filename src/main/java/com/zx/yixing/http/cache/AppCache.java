/*
 * Provides the single AppCache, created when the class loads; the private constructor leaves
 * getInstence as the only way to reach it.
 */
package com.zx.yixing.http.cache;

/**
 * 本地缓存, one per app
 */
public class AppCache implements IAcache {
    private static final AppCache INSTANCE = new AppCache();

    private AppCache() {
    }

    public static AppCache getInstence() {
        return INSTANCE;
    }
}
