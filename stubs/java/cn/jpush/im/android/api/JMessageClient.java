// Plain stand-in for the IM client SDK (not served by any registry): in-memory, per process; only the members this
// app calls, plus sendMessage for the chat screen and two stand-in-only entries that play the server's part.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final int NOT_LOGGED_IN = 1;

    private static final List<Object> receivers = new ArrayList<>();
    private static UserInfo myInfo;
    private static File myAvatarFile;

    /**
     * The body is empty; the real SDK turns its debug logging on or off with this flag.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Starts clean: no user, no receivers, no conversations (a new application on the host). */
    public static void init(Context context) {
        myInfo = null;
        myAvatarFile = null;
        receivers.clear();
        Conversation.clearAll();
    }

    /** Succeeds for any non-empty name and password; the answer comes on the callback before this returns. */
    public static void login(String userName, String password, BasicCallback callback) {
        // The real SDK checks these credentials with its server and answers later.
        boolean ok = userName != null && !userName.isEmpty() && password != null && !password.isEmpty();
        if (ok && (myInfo == null || !myInfo.getUserName().equals(userName))) {
            myInfo = new UserInfo(userName);
            myAvatarFile = null;
        }
        callback.gotResult(ok ? 0 : 801003, ok ? "Success" : "login failed");
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** Copies the given field (only the nickname exists here) from {@code info} to the logged-in user. */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            callback.gotResult(NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (field == UserInfo.Field.nickname) {
            myInfo.setNickname(info.getNickname());
        }
        callback.gotResult(0, "Success");
    }

    /** Keeps the file as the logged-in user's avatar. */
    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            callback.gotResult(NOT_LOGGED_IN, "not logged in");
            return;
        }
        // Only the reference is kept; the real SDK uploads the file to its server as the user's
        // avatar.
        myAvatarFile = avatar;
        callback.gotResult(0, "Success");
    }

    /** Conversations, newest first by last message time (a new list each call). */
    public static List<Conversation> getConversationList() {
        return Conversation.newestFirst();
    }

    /** Sum of the conversations' unread counts. */
    public static int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conversation : Conversation.newestFirst()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** Sends a message made by Conversation.createSendTextMessage: it becomes its conversation's latest message. */
    public static void sendMessage(Message message) {
        // The message joins its conversation at once; the real SDK sends it to its server and
        // reports the outcome later.
        Conversation.createSingleConversation(message.getTargetID()).addSent(message);
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /**
     * STAND-IN ONLY (the real SDK gets this from its server): an incoming text from that user joins the conversation
     * with them (created if needed) and counts as unread.
     */
    public static Message receiveTextMessage(String fromUserName, String text) {
        // No registered receiver hears of this message, while the real SDK posts an event to its
        // receivers for each incoming one.
        return Conversation.createSingleConversation(fromUserName).receiveText(text);
    }

    /**
     * STAND-IN ONLY (the real SDK raises this when the user taps its notification): delivers a NotificationClickEvent
     * for the conversation with that user (its latest message, else an empty one) to every registered receiver that
     * declares {@code public void onEvent(NotificationClickEvent)}.
     */
    public static void postNotificationClick(String targetUserName) {
        Conversation conversation = Conversation.getSingleConversation(targetUserName);
        Message message = conversation == null ? null : conversation.getLatestMessage();
        NotificationClickEvent event = new NotificationClickEvent(message != null ? message : new Message(targetUserName));
        for (Object receiver : new ArrayList<>(receivers)) {
            Method onEvent;
            try {
                onEvent = receiver.getClass().getMethod("onEvent", NotificationClickEvent.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                onEvent.setAccessible(true); // receivers may be non-public classes
                onEvent.invoke(receiver, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
