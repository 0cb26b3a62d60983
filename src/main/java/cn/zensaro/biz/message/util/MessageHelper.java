/*
 * Converts message payloads from the server (protobuf message items or sync entries carrying a
 * JSON body) into local message objects, validates and normalizes them, and stores them in their
 * conversation. fillMessage is the shared core: it parses the JSON, rejects malformed or
 * unsupported bodies, fills in missing defaults, and sets status by direction. prepareMessages
 * handles a batch, taking one conversation from the first message that parses and inserting the
 * time-sorted batch through an asynchronous task. messageFromSyncEntry and messageFromProto handle
 * single items and store them through convertToMessage. Log tags and texts come from a string
 * table built once in the static initializer.
 */
package cn.zensaro.biz.message.util;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Callback;
import cn.zensaro.common.task.Task;
import cn.zensaro.util.JsonUtil;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.SqlUtil;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.MessageImpl;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.notify.NotificationHelper;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.SyncProto;
import cn.zensaro.biz.request.proto.sync.SyncMessage;
import cn.zensaro.support.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageHelper {
    /**
     * Table of 23 strings used in log calls and event reasons; entry 2 is the tag passed to every
     * Logger call in the class. The static block assigns it only after the last entry is stored.
     */
    private static final String[] decodedStrings;

    static {
        char key;
        String[] strings = new String[23];
        String encoded = "";
        int index = 0;
        int state = -1;
        // Each pass decodes the current text and the switch stores it at index, then selects the
        // next state and index. The start state of -1 falls to default, which writes entry 0 and
        // moves to state 0 with index 1. Each case n then writes entry n + 1, so case 21 writes
        // entry 22, publishes the array and leaves the loop.
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            // each char is XORed with a five-char rotating key
            do {
                char original = chars[position];
                // The key depends only on position modulo 5, so the same five-key pattern repeats
                // along the text; XOR with the same key undoes itself.
                int keyIndex = position % 5;
                if (keyIndex == 0) {
                    key = 76;
                } else if (keyIndex != 1) {
                    key = keyIndex != 2 ? keyIndex != 3 ? 18 : '(' : 'Q';
                } else {
                    key = 'T';
                }
                chars[position] = (char) (key ^ original);
                position++;
            } while (position < length);
            // Interning makes equal decoded texts share one String instance.
            String decoded = new String(chars).intern();
            switch (state) {
                case 0:
                    strings[index] = decoded;
                    encoded = "";
                    state = 1;
                    index = 2;
                    break;
                case 1:
                    strings[index] = decoded;
                    encoded = "";
                    state = 2;
                    index = 3;
                    break;
                case 2:
                    strings[index] = decoded;
                    encoded = "";
                    state = 3;
                    index = 4;
                    break;
                case 3:
                    strings[index] = decoded;
                    encoded = "";
                    state = 4;
                    index = 5;
                    break;
                case 4:
                    strings[index] = decoded;
                    encoded = "";
                    state = 5;
                    index = 6;
                    break;
                case 5:
                    strings[index] = decoded;
                    encoded = "";
                    state = 6;
                    index = 7;
                    break;
                case 6:
                    strings[index] = decoded;
                    encoded = "";
                    state = 7;
                    index = 8;
                    break;
                case 7:
                    strings[index] = decoded;
                    encoded = "";
                    state = 8;
                    index = 9;
                    break;
                case 8:
                    strings[index] = decoded;
                    encoded = "";
                    state = 9;
                    index = 10;
                    break;
                case 9:
                    strings[index] = decoded;
                    encoded = "";
                    state = 10;
                    index = 11;
                    break;
                case 10:
                    strings[index] = decoded;
                    encoded = "";
                    state = 11;
                    index = 12;
                    break;
                case 11:
                    strings[index] = decoded;
                    encoded = "";
                    state = 12;
                    index = 13;
                    break;
                case 12:
                    strings[index] = decoded;
                    encoded = "";
                    state = 13;
                    index = 14;
                    break;
                case 13:
                    strings[index] = decoded;
                    encoded = "";
                    state = 14;
                    index = 15;
                    break;
                case 14:
                    strings[index] = decoded;
                    encoded = "";
                    state = 15;
                    index = 16;
                    break;
                case 15:
                    strings[index] = decoded;
                    encoded = "";
                    state = 16;
                    index = 17;
                    break;
                case 16:
                    strings[index] = decoded;
                    encoded = "";
                    state = 17;
                    index = 18;
                    break;
                case 17:
                    strings[index] = decoded;
                    encoded = "";
                    state = 18;
                    index = 19;
                    break;
                case 18:
                    strings[index] = decoded;
                    encoded = "";
                    state = 19;
                    index = 20;
                    break;
                case 19:
                    strings[index] = decoded;
                    encoded = "";
                    state = 20;
                    index = 21;
                    break;
                case 20:
                    strings[index] = decoded;
                    encoded = "";
                    state = 21;
                    index = 22;
                    break;
                case 21:
                    strings[index] = decoded;
                    // Assigned only here, after every entry from 0 to 22 has been written, so the
                    // field never holds a partly filled table.
                    decodedStrings = strings;
                    break outer;
                default:
                    strings[index] = decoded;
                    encoded = "";
                    state = 0;
                    index = 1;
                    break;
            }
        }
    }

    /**
     * Builds MessageImpl objects for a batch, inserts them into one conversation and returns a
     * task that yields the list, or null. Null comes back when no item parses, when no
     * conversation can be found, or when insertMessages does not report Boolean true. receiptInfos
     * is keyed by server message id and only affects messages the current user sent. Only received
     * messages whose ids are in messageIds can add to the unread count. messageIds and
     * otherMessageIds are passed through to insertMessages.
     */
    public static Task<List<MessageImpl>> prepareMessages(long syncKey, List<MessageProto.MessageItem> messageItems, Map<Long, SyncProto.ReceiptInfo> receiptInfos, Collection<Long> messageIds, Collection<Long> otherMessageIds) {
        ArrayList messages = new ArrayList();
        long myUid = AppConfig.getMyUid();
        MessageImpl latestMessage = null;
        int unreadCount = 0;
        // Resolved from the first message that parses and then reused. Every later message in the
        // batch gets this conversation's target info and is inserted into it, so the batch must
        // hold messages of a single conversation.
        ConversationImpl conversation = null;
        for (MessageProto.MessageItem messageItem : messageItems) {
            // Notification options are built per item from the protobuf. showNotification is the
            // inverse of the item's noNotification flag.
            MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
            messageSendingOptions.setShowNotification(!messageItem.getMsgOptions().getNoNotification());
            messageSendingOptions.setCustomNotificationEnabled(messageItem.getMsgContent().getNotification().getCustomEnabled());
            messageSendingOptions.setNotificationTitle(messageItem.getMsgContent().getNotification().getTitle().toStringUtf8());
            messageSendingOptions.setNotificationText(messageItem.getMsgContent().getNotification().getText().toStringUtf8());
            messageSendingOptions.setNotificationAtPrefix(messageItem.getMsgContent().getNotification().getAtPrefix().toStringUtf8());
            MessageImpl message;
            // A sender uid equal to the current user's uid makes the message outgoing and lets it
            // carry receipt data. Every other message is incoming and gets zero receipt values.
            if (messageItem.getFromUid() == myUid) {
                SyncProto.ReceiptInfo receiptInfo = receiptInfos.get(messageItem.getMsgid());
                // These stay zero when no receipt entry exists for the message id; fillMessage
                // then replaces the zero mtime with the create time.
                int unreceiptCount = 0;
                long unreceiptMtime = 0L;
                if (receiptInfo != null) {
                    unreceiptCount = receiptInfo.getUnreceiptCount();
                    unreceiptMtime = receiptInfo.getUnreceiptMtime();
                    Logger.debug(decodedStrings[2], decodedStrings[20] + unreceiptCount + decodedStrings[21] + unreceiptMtime);
                }
                message = fillMessage(messageItem.getMsgContent().getBody().toStringUtf8(), MessageDirect.send, messageItem.getCreateTime(), messageItem.getMsgid(), unreceiptCount, unreceiptMtime, messageSendingOptions, true);
            } else {
                message = fillMessage(messageItem.getMsgContent().getBody().toStringUtf8(), MessageDirect.receive, messageItem.getCreateTime(), messageItem.getMsgid(), 0, 0L, messageSendingOptions, true);
            }
            if (message != null) {
                messages.add(message);
                if (conversation == null) {
                    conversation = findConversation(message);
                }
                if (conversation != null) {
                    // A message counts as unread only if it is incoming, is not custom content,
                    // has a create time after the conversation's last-read value, and its server
                    // id is in messageIds. Example: incoming texts created at 100, 200 and 300, a
                    // last-read value of 150, all ids listed, gives unreadCount 2.
                    if (MessageDirect.receive == message.getDirect() && ContentType.custom != message.getContentType() && message.getCreateTime() > conversation.getLastReadMessageId() && messageIds.contains(message.getServerMessageId())) {
                        unreadCount++;
                    }
                    message.setTargetInfo(conversation.getTargetInfo());
                }
                // Tracks the newest message by create time. On equal times the first one seen is
                // kept.
                if (latestMessage == null || message.getCreateTime() > latestMessage.getCreateTime()) {
                    latestMessage = message;
                }
            }
        }
        // The empty check comes first, so a batch in which nothing parsed logs that case rather
        // than the missing-conversation case.
        if (messages.isEmpty()) {
            Logger.warn(decodedStrings[2], decodedStrings[22]);
            return Task.fromResult(null);
        } else if (conversation == null) {
            Logger.warn(decodedStrings[2], decodedStrings[6]);
            return Task.fromResult(null);
        } else {
            // The list is sorted by the comparator before insertion. latestMessage was found
            // independently while parsing, so it does not depend on this order.
            Collections.sort(messages, new ApiHelper.MessageTimeComparator());
            return conversation.insertMessages(syncKey, messages, messageIds, otherMessageIds, latestMessage, unreadCount).continueWith(new Callback() {
                @Override
                public Object then(Task task) throws Exception {
                    // A null or false insert result makes the whole task yield null, even though
                    // the messages were parsed.
                    if (task.getResult() != null && (Boolean) task.getResult()) {
                        return messages;
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Parses one JSON body into a MessageImpl and fills it for the given direction. It returns
     * null on any rejection and posts a message event, with a different code per reason, only when
     * reportError is true. The checks run in order: required fields first, then version, then the
     * numeric target id for groups. The createTime and serverMessageId passed in always overwrite
     * whatever the JSON carried.
     */
    public static MessageImpl fillMessage(String json, MessageDirect messageDirect, long createTime, long serverMessageId, int unreceiptCount, long unreceiptMtime, MessageSendingOptions messageSendingOptions, boolean reportError) {
        MessageImpl messageImpl = JsonUtil.fromExposedJson(json, MessageImpl.class);
        if (messageImpl == null) {
            Logger.warn(decodedStrings[2], decodedStrings[7]);
            return null;
        }
        int version = messageImpl.getVersion();
        String targetID = messageImpl.getTargetID();
        String fromID = messageImpl.getFromID();
        String msgType = messageImpl.getMsgTypeString();
        JsonElement msgBody = messageImpl.getMsgBody();
        // A body is required to have a positive version, non-empty target and sender ids, a type
        // string, and a body element.
        if (version <= 0 || SqlUtil.isEmpty((CharSequence) targetID) || SqlUtil.isEmpty((CharSequence) fromID) || msgType == null || msgBody == null) {
            String reason = decodedStrings[10];
            Logger.error(decodedStrings[2], decodedStrings[9] + reason + decodedStrings[16] + version + decodedStrings[17] + targetID + decodedStrings[18] + fromID + decodedStrings[12] + msgType + decodedStrings[11] + msgBody);
            if (reportError) {
                NotificationHelper.getInstance().postMessageEvent(871314, reason, null);
            }
            return null;
        } else if (1 != messageImpl.getVersion()) {
            String reason = decodedStrings[19];
            Logger.error(decodedStrings[2], decodedStrings[9] + reason + decodedStrings[16] + messageImpl.getVersion());
            if (reportError) {
                NotificationHelper.getInstance().postMessageEvent(871313, reason, null);
            }
            return null;
        } else {
            // Group and chatroom target ids must parse as a long. The parsed value is thrown away:
            // "12345" passes and "abc" is rejected.
            if (ConversationType.group == messageImpl.getTargetType() || ConversationType.chatroom == messageImpl.getTargetType()) {
                try {
                    Long.parseLong(targetID);
                } catch (NumberFormatException ignored) {
                    String reason = decodedStrings[4];
                    Logger.error(decodedStrings[2], decodedStrings[13]);
                    if (reportError) {
                        NotificationHelper.getInstance().postMessageEvent(871315, reason, null);
                    }
                    return null;
                }
            }
            ConversationType targetType = messageImpl.getTargetType();
            String targetAppKey = messageImpl.getTargetAppKey();
            String fromAppKey = messageImpl.getFromAppKey();
            // A missing target type defaults to single. This comes after the numeric check, so a
            // message with no type never goes through that check.
            if (targetType == null) {
                Logger.info(decodedStrings[2], decodedStrings[8]);
                targetType = ConversationType.single;
                messageImpl.setTargetType(targetType);
            }
            // When the app key is empty, it falls back to the app's own key from JCoreInterface.
            // For the target this applies only to single chats; for the sender it always applies.
            if (targetType == ConversationType.single && SqlUtil.isEmpty((CharSequence) targetAppKey)) {
                messageImpl.setTargetAppKey(JCoreInterface.getAppKey());
            }
            if (SqlUtil.isEmpty((CharSequence) fromAppKey)) {
                Logger.info(decodedStrings[2], decodedStrings[14]);
                messageImpl.setFromAppKey(JCoreInterface.getAppKey());
            }
            messageImpl.setCreateTime(createTime);
            messageImpl.setServerMessageId(Long.valueOf(serverMessageId));
            // A type name that is not a ContentType constant falls back to unknown. The raw JSON
            // is then kept in the json field so the original body is not lost, and the content is
            // built from msgBody with the unknown type.
            ContentType contentType = ContentType.unknown;
            try {
                contentType = ContentType.valueOf(msgType);
            } catch (IllegalArgumentException ignored) {
                Logger.warn(decodedStrings[2], decodedStrings[15]);
                messageImpl.json = json;
            }
            messageImpl.setContentType(contentType);
            messageImpl.setMsgTypeString(msgType);
            messageImpl.setContent(MessageContent.fromJson(msgBody, contentType));
            messageImpl.setDirect(messageDirect);
            messageImpl.setMessageSendingOptions(messageSendingOptions);
            // Outgoing messages are marked as sent successfully. A zero receipt mtime is replaced
            // by the create time, for example createTime 5000 with mtime 0 stores 5000.
            if (messageDirect == MessageDirect.send) {
                messageImpl.setStatus(MessageStatus.send_success);
                messageImpl.setUnreceiptCnt(unreceiptCount);
                if (0 == unreceiptMtime) {
                    unreceiptMtime = createTime;
                }
                messageImpl.setUnreceiptMtime(unreceiptMtime);
            } else {
                // In an incoming one-to-one message the target fields are rewritten to the sender.
                // findConversation then finds or creates the conversation with the other party
                // instead of with the current user.
                if (targetType == ConversationType.single) {
                    messageImpl.setTargetAppKey(messageImpl.getFromAppKey());
                    messageImpl.setTargetID(messageImpl.getFromID());
                    messageImpl.setTargetName(messageImpl.getFromName());
                }
                // Content that asks for automatic download on receipt is marked receive_fail
                // instead of receive_success. Null content counts as received successfully.
                if (messageImpl.getContent() == null || !messageImpl.getContent().needAutoDownloadWhenRecv()) {
                    messageImpl.setStatus(MessageStatus.receive_success);
                } else {
                    messageImpl.setStatus(MessageStatus.receive_fail);
                }
            }
            return messageImpl;
        }
    }

    /**
     * Stores one filled message in its conversation and returns what insertMessage returns, with
     * target info attached when that is non-null. The boolean passed to insertMessage uses the
     * same unread rule as prepareMessages, but without the messageIds filter. A null input, such
     * as a message fillMessage rejected, yields null.
     */
    private static Message convertToMessage(MessageImpl messageImpl) {
        if (messageImpl != null) {
            ConversationImpl conversation = findConversation(messageImpl);
            if (conversation == null) {
                Logger.warn(decodedStrings[2], decodedStrings[6]);
                return null;
            }
            MessageImpl savedMessage = conversation.insertMessage(messageImpl, MessageDirect.receive == messageImpl.getDirect() && ContentType.custom != messageImpl.getContentType() && messageImpl.getCreateTime() > conversation.getLastReadMessageId());
            if (savedMessage != null) {
                savedMessage.setTargetInfo(conversation.getTargetInfo());
            }
            return savedMessage;
        }
        return null;
    }

    /**
     * Single-message path for sync entries. It passes null sending options and uses the entry's
     * create time as the receipt mtime. A null entry, an empty body, or any exception while
     * parsing or storing is logged and reported with the same event code, and the method returns
     * null.
     */
    public static Message messageFromSyncEntry(SyncMessage syncMessage, int unreceiptCount) {
        MessageDirect messageDirect;
        String json;
        if (syncMessage != null) {
            if (syncMessage.getFromUid() == AppConfig.getMyUid()) {
                messageDirect = MessageDirect.send;
            } else {
                messageDirect = MessageDirect.receive;
            }
            json = syncMessage.getContentBytes().toStringUtf8();
            if (TextUtils.isEmpty(json)) {
                Logger.error(decodedStrings[2], decodedStrings[5]);
                NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
                return null;
            }
            try {
                Logger.debug(decodedStrings[2], decodedStrings[1] + json);
                // fillMessage is given the create time as the receipt mtime, so outgoing messages
                // on this path always get an mtime equal to their create time.
                Message message = convertToMessage(fillMessage(json, messageDirect, syncMessage.getCreateTime(), syncMessage.getMsgid(), unreceiptCount, syncMessage.getCreateTime(), null, true));
                Logger.debug(decodedStrings[2], decodedStrings[3] + message);
                return message;
            } catch (Exception e) {
                Logger.exception(decodedStrings[2], decodedStrings[0] + e.getMessage(), e);
                NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
                return null;
            }
        }
        Logger.error(decodedStrings[2], decodedStrings[5]);
        NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
        return null;
    }

    /**
     * Works the same as messageFromSyncEntry but reads a protobuf message item and builds
     * notification options the way prepareMessages does. The options are built inside the try
     * block, so a failure while reading them is also caught and reported.
     */
    public static Message messageFromProto(MessageProto.MessageItem messageItem, int unreceiptCount) {
        MessageDirect messageDirect;
        String json = null;
        if (messageItem != null) {
            if (messageItem.getFromUid() == AppConfig.getMyUid()) {
                messageDirect = MessageDirect.send;
            } else {
                messageDirect = MessageDirect.receive;
            }
            json = messageItem.getMsgContent().getBody().toStringUtf8();
            if (TextUtils.isEmpty(json)) {
                Logger.error(decodedStrings[2], decodedStrings[5]);
                NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
                return null;
            }
            try {
                Logger.debug(decodedStrings[2], decodedStrings[1] + json);
                MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                messageSendingOptions.setShowNotification(!messageItem.getMsgOptions().getNoNotification());
                messageSendingOptions.setCustomNotificationEnabled(messageItem.getMsgContent().getNotification().getCustomEnabled());
                messageSendingOptions.setNotificationTitle(messageItem.getMsgContent().getNotification().getTitle().toStringUtf8());
                messageSendingOptions.setNotificationText(messageItem.getMsgContent().getNotification().getText().toStringUtf8());
                messageSendingOptions.setNotificationAtPrefix(messageItem.getMsgContent().getNotification().getAtPrefix().toStringUtf8());
                Message message = convertToMessage(fillMessage(json, messageDirect, messageItem.getCreateTime(), messageItem.getMsgid(), unreceiptCount, messageItem.getCreateTime(), messageSendingOptions, true));
                Logger.debug(decodedStrings[2], decodedStrings[3] + message);
                return message;
            } catch (Exception e) {
                Logger.exception(decodedStrings[2], decodedStrings[0] + e.getMessage(), e);
                NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
                return null;
            }
        }
        Logger.error(decodedStrings[2], decodedStrings[5]);
        NotificationHelper.getInstance().postMessageEvent(871315, decodedStrings[4], null);
        return null;
    }

    /**
     * Finds or creates the conversation through ConversationManager, using the message's target
     * fields and its create time, and returns null when none results. For single chats the display
     * name is set to the sender's name; for every other type it is set to the target name.
     */
    private static ConversationImpl findConversation(MessageImpl messageImpl) {
        String targetID = messageImpl.getTargetID();
        String targetName = messageImpl.getTargetName();
        String targetAppKey = messageImpl.getTargetAppKey();
        ConversationType targetType = messageImpl.getTargetType();
        ConversationImpl conversation = ConversationManager.getInstance().createConversationWithDate(targetType, targetID, targetAppKey, targetName, messageImpl.getCreateTime());
        if (conversation == null) {
            return null;
        }
        if (targetType == ConversationType.single) {
            conversation.setDisplayName(messageImpl.getFromName());
        } else {
            conversation.setDisplayName(targetName);
        }
        return conversation;
    }
}
