// Plain stand-in for the IM client SDK's text message content (not served by any registry): in-memory; only what the app uses.
package cn.jpush.im.android.api.content;

public class TextContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
