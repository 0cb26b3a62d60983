// Plain stand-in for the IM client SDK's callback (not served by any registry).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
