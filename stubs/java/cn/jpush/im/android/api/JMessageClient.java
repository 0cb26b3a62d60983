// Plain stand-in for the IM client SDK (not served by any registry): an in-memory client that
// keeps the logged-in user and the event receivers the app registers.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final List<Object> receivers = new ArrayList<>();
    private static String myName;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        myName = null;
        receivers.clear();
    }

    public static void login(String userName, String password, BasicCallback callback) {
        boolean ok = userName != null && !userName.isEmpty() && password != null && !password.isEmpty();
        if (ok) {
            myName = userName;
        }
        callback.gotResult(ok ? 0 : 801003, ok ? "Success" : "login failed");
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }
}
