// Plain stand-in for the IM client SDK's message direction (not served by any registry): sent by this user or received.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send,
    receive
}
