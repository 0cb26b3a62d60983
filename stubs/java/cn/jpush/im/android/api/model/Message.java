// Plain stand-in for the IM client SDK's message (not served by any registry): in-memory; only the members this app
// calls, plus the getters the chat screen needs. Every message here is a text message in a single conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Message {
    private final String targetId;
    private final TextContent content;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final long createTime = System.currentTimeMillis();
    /** Set once the message is in its conversation (sent, or received); set by Conversation. */
    boolean sent;

    /** A received, empty text message in the conversation with {@code targetId}. */
    public Message(String targetId) {
        this(targetId, new TextContent(""), MessageDirect.receive, new UserInfo(targetId));
    }

    Message(String targetId, TextContent content, MessageDirect direct, UserInfo fromUser) {
        this.targetId = targetId;
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
    }

    /** The user at the other end of the conversation, for sent and received messages alike. */
    public String getTargetID() {
        return targetId;
    }

    public ContentType getContentType() {
        return ContentType.text;
    }

    public TextContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }
}
