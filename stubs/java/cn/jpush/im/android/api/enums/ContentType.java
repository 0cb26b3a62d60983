// Plain stand-in for the IM client SDK's message content type (not served by any registry): only the constants this app uses.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image
}
