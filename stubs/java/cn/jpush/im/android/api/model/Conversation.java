// Plain stand-in for the IM client SDK's single conversation (not served by any registry): in-memory, per process;
// only the members this app calls, plus those the chat screen needs (its messages, sending a text).
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    private static final List<Conversation> conversations = new ArrayList<>();
    private static long activityCounter;

    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unreadCount;
    private long lastMsgDate = System.currentTimeMillis();
    private long lastActivity = ++activityCounter;

    private Conversation(String targetUserName) {
        target = new UserInfo(targetUserName);
    }

    /** The conversation with that user, created (with no messages) when there is none yet. */
    public static Conversation createSingleConversation(String targetUserName) {
        Conversation conversation = getSingleConversation(targetUserName);
        if (conversation == null) {
            conversation = new Conversation(targetUserName);
            conversations.add(conversation);
        }
        return conversation;
    }

    /** The conversation with that user, or null when there is none. */
    public static Conversation getSingleConversation(String targetUserName) {
        for (Conversation conversation : conversations) {
            if (conversation.getTargetId().equals(targetUserName)) {
                return conversation;
            }
        }
        return null;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    /** The other user's {@link UserInfo}. */
    public Object getTargetInfo() {
        return target;
    }

    /** The other user's avatar; this in-memory client never holds another user's avatar, so null. */
    public File getAvatarFile() {
        return null;
    }

    /** Millis of the latest message, or of the conversation's creation while it has none. */
    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    /** The latest sent or received message, or null. */
    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The latest message's text, or "" when there is none. */
    public String getLatestText() {
        Message latest = getLatestMessage();
        return latest == null ? "" : latest.getContent().getText();
    }

    /** Sent and received messages, oldest first (a copy). */
    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    /** A text from the logged-in user to this conversation's user; it joins the conversation once sent. */
    public Message createSendTextMessage(String text) {
        return new Message(getTargetId(), new TextContent(text), MessageDirect.send, JMessageClient.getMyInfo());
    }

    // ---- Stand-in wiring for JMessageClient (another package); not SDK API, app code does not call these. ----

    /** Stand-in wiring: all conversations, newest first by last message time. */
    public static List<Conversation> newestFirst() {
        List<Conversation> list = new ArrayList<>(conversations);
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.lastMsgDate != b.lastMsgDate) {
                    return a.lastMsgDate > b.lastMsgDate ? -1 : 1;
                }
                return a.lastActivity > b.lastActivity ? -1 : (a.lastActivity == b.lastActivity ? 0 : 1);
            }
        });
        return list;
    }

    /** Stand-in wiring: forgets every conversation (JMessageClient.init). */
    public static void clearAll() {
        conversations.clear();
    }

    /** Stand-in wiring: an incoming text from this conversation's user; counts as unread. */
    public Message receiveText(String text) {
        Message message = new Message(getTargetId(), new TextContent(text), MessageDirect.receive, target);
        add(message);
        unreadCount++;
        return message;
    }

    /** Stand-in wiring: a message this conversation created has been sent (once; a resend changes nothing). */
    public void addSent(Message message) {
        if (!message.sent) {
            add(message);
        }
    }

    private void add(Message message) {
        message.sent = true;
        messages.add(message);
        lastMsgDate = System.currentTimeMillis();
        lastActivity = ++activityCounter;
    }
}
