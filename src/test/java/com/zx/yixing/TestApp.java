/*
 * Prepares the host before App's own start. super.onCreate() comes last so that the library
 * folder, the ARouter reset and the API URL property are all in place when App starts.
 */
package com.zx.yixing;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zx.yixing.http.network.Net;

import backend.Backend;

/**
 * Host-side test support: the application that Robolectric starts. It gives SoLoader a native
 * library folder, which the host leaves unset, clears ARouter's static state that the previous
 * test's application left, points the app at the backend stand-in on this machine, then starts
 * App as it is.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException e) {
            // the first start has nothing to clear
        }
        System.setProperty(Net.API_URL_PROPERTY, Backend.start().baseUrl());
        super.onCreate();
    }
}
