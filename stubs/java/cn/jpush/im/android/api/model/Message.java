// Plain stand-in for the IM client SDK's message (not served by any registry).
package cn.jpush.im.android.api.model;

public class Message {
    private final String targetId;

    public Message(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetID() {
        return targetId;
    }
}
