/*
 * Turns incoming IM messages, from single sync entries, protobuf items or fetched batches, into
 * stored conversation messages, posted events and system notifications. Each message first goes
 * through autoDownloadMedia: image, voice and compound content starts a download whose callback
 * later hands the message on, while other content goes straight to enqueueOrProcess. Until ready()
 * is called, enqueueOrProcess parks messages in pendingQueue. After that, and when ready() drains
 * the queue on a new thread, processMessage fetches missing user or group info, optionally records
 * the message and posts an event, and calls showNotification for received messages. clearAll
 * cancels every notification and returns the helper to the queuing state.
 */
package cn.zensaro.biz.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.common.event.EventDispatcher;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.BackgroundTask;
import cn.zensaro.common.task.Callback;
import cn.zensaro.common.util.TaskQueue;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.chatroom.ContactInfo;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.MessageImpl;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.util.MessageHelper;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.request.proto.ReceiptProto;
import cn.zensaro.biz.request.proto.sync.SyncMessage;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton, so the one NotificationManager, pendingQueue and ready flag are shared
 * by every caller and background thread.
 */
public final class NotificationHelper {
    private static NotificationHelper instance;
    private static final String[] STRINGS;
    /**
     * Time in milliseconds of the last notification allowed to use sound, vibration or lights. It
     * is read and updated only in showNotification for its five-second throttle.
     */
    private long lastNotifyTime;
    private NotificationManager notificationManager;
    /**
     * Holds PendingNotification entries while isReady is false. ready() drains it, and clearAll()
     * empties it without processing.
     */
    private TaskQueue pendingQueue;
    /**
     * Gate between queuing and immediate processing. It starts false, so messages received before
     * ready() are held.
     */
    private AtomicBoolean isReady = new AtomicBoolean(false);

    // Decodes the obfuscated string table
    static {
        // Each entry is rebuilt by XORing every character with one of five keys chosen by its
        // position modulo 5, so positions 0, 5 and 10 use the first key, and so on. Applying the
        // same XOR twice gives back the input, and each result is interned.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Lazily creates the one instance. It is synchronized so that two first calls cannot build two
     * managers and two queues.
     */
    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Resets the throttle time and creates an empty queue. The notification manager comes from the
     * shared application context, which must be set before the first getInstance().
     */
    private NotificationHelper() {
        this.lastNotifyTime = 0L;
        this.pendingQueue = new TaskQueue();
        // The system service name comes from the string table, and the result is cast to
        // NotificationManager.
        this.notificationManager = (NotificationManager) Constants.appContext.getSystemService(STRINGS[7]);
        String firstValue = STRINGS[4];
        String secondValue = STRINGS[4];
        // Only on API 26 and later, a class named in the table is loaded. It is built through its
        // (String, CharSequence, int) constructor, with the same table string for both text
        // arguments and the integer 3. The object is then passed to a NotificationManager method,
        // also named in the table, that takes one argument of that class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class loadedClass = Class.forName(STRINGS[6]);
                Object createdObject = loadedClass.getConstructor(new Class[]{String.class, CharSequence.class, Integer.TYPE}).newInstance(new Object[]{firstValue, secondValue, 3});
                NotificationManager manager = this.notificationManager;
                Method targetMethod = manager.getClass().getMethod(STRINGS[5], new Class[]{loadedClass});
                Object[] arguments = new Object[1];
                arguments[0] = createdObject;
                targetMethod.invoke(manager, arguments);
                // Returns right after a successful call. Each reflective failure below is only
                // printed, so construction still completes and later notifications are built
                // without that registration.
                return;
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            } catch (ClassNotFoundException classNotFoundException) {
                classNotFoundException.printStackTrace();
            } catch (InstantiationException instantiationException) {
                instantiationException.printStackTrace();
            }
        }
    }

    // Starts the automatic media download; returns false when the content has nothing to download
    private boolean autoDownloadMedia(MessageImpl message, boolean showNotification, boolean persist, boolean fromBatch) {
        // The callback carries showNotification and persist so the message can continue to
        // enqueueOrProcess once the file arrives. fromBatch is passed to the downloader only for
        // image and voice, not for compound content.
        MediaDownloader downloader = new MediaDownloader();
        MediaDownloadCallback downloadCallback = new MediaDownloadCallback(message, showNotification, persist);
        boolean started;
        // Image downloads use the content's width and height as well as its media ID. A true
        // return means the caller must not also enqueue the message, because the callback does
        // that.
        if ((message.getContent() instanceof ImageContent)) {
            ImageContent imageContent = (ImageContent) message.getContent();
            downloader.downloadImage(message, imageContent.getWidth(), imageContent.getHeight(), imageContent.getMediaID(), downloadCallback, fromBatch);
            started = true;
        } else if ((message.getContent() instanceof VoiceContent)) {
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            downloader.downloadVoice(message, voiceContent.getMediaID(), downloadCallback, fromBatch);
            started = true;
        } else if ((message.getContent() instanceof CompoundContent)) {
            ((CompoundContent) message.getContent()).autoDownloadWhenMsgReceived(message, downloadCallback);
            started = true;
        } else {
            // Any other content type starts nothing, so the caller passes the message on itself.
            started = false;
        }
        return started;
    }

    /**
     * Finishes a media download for one message. It stores the local file path and receive status,
     * then sends the message on with the flags captured when the download began.
     */
    private final class MediaDownloadCallback extends DownloadCompletionCallback {
        private static final String[] STRINGS;
        private boolean showNotification = true;
        private boolean persist = true;
        private MessageImpl message;

        // Decodes the obfuscated string table
        static {
            // Same position-modulo-5 XOR rebuild as the outer table, with this class's own five
            // keys.
            String[] encoded = new String[]{"", ""};
            String[] decoded = new String[encoded.length];
            for (int index = 0; index < encoded.length; index++) {
                char[] chars = encoded[index].toCharArray();
                for (int pos = 0; pos < chars.length; pos++) {
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 32;
                            break;
                        case 1:
                            key = 15;
                            break;
                        case 2:
                            key = 35;
                            break;
                        case 3:
                            key = 100;
                            break;
                        default:
                            key = 13;
                            break;
                    }
                    chars[pos] = (char) (key ^ chars[pos]);
                }
                decoded[index] = new String(chars).intern();
            }
            STRINGS = decoded;
        }

        MediaDownloadCallback(MessageImpl message, boolean showNotification, boolean persist) {
            super(false);
            this.message = message;
            this.showNotification = showNotification;
            this.persist = persist;
        }

        /**
         * Runs when the download ends, whether it worked or not. A response code of 0 means
         * success and anything else marks the message receive_fail, but in both cases the message
         * is still passed on to enqueueOrProcess.
         */
        @Override
        public final void onComplete(int responseCode, String responseMessage, File file) {
            String targetId = this.message.getTargetID();
            ConversationType targetType = this.message.getTargetType();
            ConversationImpl conversation = ConversationManager.getInstance().getOrCreateConversation(targetType, targetId, this.message.getTargetAppKey());
            // If no conversation can be found or created, only a warning is logged, and the
            // message is neither stored nor notified.
            if (conversation == null) {
                Logger.w(STRINGS[1], STRINGS[0]);
            } else {
                if (!(this.message.getContent() instanceof CompoundContent)) {
                    MessageStatus status = MessageStatus.receive_success;
                    // On success, the downloaded file path becomes the voice local path or the
                    // image thumbnail path. Other content types keep their content unchanged,
                    // though it is still written back.
                    if (responseCode == 0) {
                        switch (this.message.getContentType()) {
                            case voice:
                                ((VoiceContent) this.message.getContent()).setLocalPath(file.getAbsolutePath());
                                break;
                            case image:
                                ((ImageContent) this.message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
                                break;
                            default:
                                break;
                        }

                        conversation.updateMessageContent(this.message, this.message.getContent());
                    } else {
                        status = MessageStatus.receive_fail;
                    }

                    // Status is written only for received messages, so a sent message's status is
                    // never overwritten by its download result.
                    if (MessageDirect.receive == this.message.getDirect()) {
                        conversation.updateMessageStatus(this.message, status);
                    }
                }

                // Handing the message on here, rather than in autoDownloadMedia, holds back the
                // event and notification until the media file path is stored.
                NotificationHelper.this.enqueueOrProcess(this.message, this.showNotification, this.persist);
            }
        }
    }

    /**
     * Builds and posts one system notification per conversation for a received message. It does so
     * unless debug mode, a do-not-disturb setting, the message options or the currently open
     * conversation suppresses it.
     */
    private void showNotification(MessageImpl message) {
        // In debug mode nothing is shown; only a debug line is logged.
        if (Constants.debugMode) {
            Logger.d(STRINGS[0], STRINGS[35]);
        } else {
            boolean globalNoDisturb = 1 == AppConfig.getNoDisturbGlobal();
            ConversationType targetType = message.getTargetType();
            boolean targetNoDisturb = false;
            String conversationKey;
            // Single chats key the conversation by target ID plus app key and read do-not-disturb
            // from the UserInfo target. Groups key by target ID alone and read it from GroupInfo,
            // so the open-conversation check depends on matching this exact form.
            if (ConversationType.single == targetType) {
                conversationKey = message.getTargetID() + message.getTargetAppKey();
                targetNoDisturb = 1 == ((UserInfo) message.getTargetInfo()).getNoDisturb();
            } else {
                conversationKey = message.getTargetID();
                targetNoDisturb = 1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb();
            }

            // Missing sending options count as allowing the notification but as not enabling a
            // custom notification.
            boolean showEnabled = message.getSendingOptions() != null ? message.getSendingOptions().isShowNotification() : true;
            boolean isCurrentConversation = conversationKey.equals(Constants.currentConversationKey);
            // Bit 31 of the notification flag (the sign bit, Integer.MIN_VALUE) turns all
            // notifications off. The low three bits choose sound, vibration and lights below.
            boolean notificationDisabled = (AppConfig.getNotificationFlag() & Integer.MIN_VALUE) != 0;
            boolean isCustom = message.getContentType() == ContentType.custom;
            boolean customNotificationEnabled = message.getSendingOptions() != null && message.getSendingOptions().isCustomNotficationEnabled();
            // Any one true condition suppresses the notification. Custom-type content is shown
            // only when its sending options enable a custom notification.
            boolean suppressed = globalNoDisturb || targetNoDisturb || !showEnabled || isCurrentConversation || notificationDisabled || isCustom && !customNotificationEnabled;
            if (!suppressed) {
                long now = System.currentTimeMillis();
                // Sound, vibration and lights are used at most once within five seconds
                int notifyFlag = AppConfig.getNotificationFlag();
                // lastNotifyTime advances only when alerting is allowed. With messages at 0 s, 3 s
                // and 6 s, the first alerts, the second is silent (3000 < 5000), and the third
                // alerts because it is 6000 ms after the first. Math.abs also counts a clock set
                // back by under five seconds as within the window.
                if (Math.abs(now - this.lastNotifyTime) < 5000L) {
                    notifyFlag = 0;
                } else {
                    this.lastNotifyTime = now;
                }

                Notification notification = null;
                ConversationImpl conversation = ConversationManager.getInstance().getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
                // Without a conversation no notification is built, so the final check skips
                // notify.
                if (conversation == null) {
                    Logger.w(STRINGS[0], STRINGS[43]);
                } else {
                    ContactInfo fromUser = (ContactInfo) message.getFromUser();
                    int unreadCount = conversation.getUnReadMsgCnt();
                    String fromName = message.getFromName();
                    String displayName;
                    // Name priority: the message's from-name when its flag is 1, then the sender's
                    // note name, then the sender's display name or sender ID when there is no
                    // from-name, and otherwise the from-name.
                    if (!TextUtils.isEmpty(fromName) && message.getFromNameFlag().intValue() == 1) {
                        displayName = fromName;
                    } else if (fromUser != null && !TextUtils.isEmpty(fromUser.getNotename())) {
                        displayName = fromUser.getNotename();
                    } else if (TextUtils.isEmpty(fromName)) {
                        if (fromUser != null) {
                            displayName = fromUser.getDisplayName(false);
                        } else {
                            displayName = message.getFromID();
                        }
                    } else {
                        displayName = fromName;
                    }

                    String unreadSuffix = "";
                    // An unread count of 0 or 1 adds no suffix. Larger counts are formatted into
                    // the title with the Chinese locale.
                    if (unreadCount > 1) {
                        unreadSuffix = String.format(Locale.CHINA, STRINGS[25], unreadCount);
                    }

                    String title = displayName;
                    // Group titles replace the sender name with the group name, then the
                    // conversation title, then a fixed table string.
                    if (ConversationType.group == conversation.getType()) {
                        GroupEntity groupInfo = (GroupEntity) conversation.getTargetInfo();
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                            title = groupInfo.getGroupName();
                        } else if (!TextUtils.isEmpty(conversation.getTitle())) {
                            title = conversation.getTitle();
                        } else {
                            title = STRINGS[49];
                        }
                    }

                    title = title + unreadSuffix;
                    String tickerText;
                    String contentText;
                    // Prompt content uses its prompt text as both ticker and body, with no sender
                    // or mention prefix.
                    if (ContentType.prompt == message.getContentType()) {
                        String promptText = ((PromptContent) message.getContent()).getPromptText();
                        tickerText = promptText;
                        contentText = promptText;
                    } else if (message.getSendingOptions() != null && message.getSendingOptions().isCustomNotficationEnabled()) {
                        title = message.getSendingOptions().getNotificationTitle();
                        String atPrefix = "";
                        if (message.isAtMe() || message.isAtAll()) {
                            atPrefix = atPrefix + message.getSendingOptions().getNotificationAtPrefix();
                        }

                        Logger.d(STRINGS[0], STRINGS[46] + message.isAtMe() + STRINGS[27] + message.isAtAll() + STRINGS[33] + message.getSendingOptions().getNotificationAtPrefix());
                        String customText = atPrefix + message.getSendingOptions().getNotificationText();
                        Logger.d(STRINGS[0], STRINGS[39] + customText);
                        tickerText = customText;
                        contentText = customText;
                    } else {
                        String atPrefix = "";
                        // Because the at-all check runs second, a message that is both at-me and
                        // at-all gets the at-all prefix.
                        if (message.isAtMe()) {
                            atPrefix = STRINGS[44];
                        }

                        if (message.isAtAll()) {
                            atPrefix = STRINGS[38];
                        }

                        String textPrefix = atPrefix + displayName + "";
                        // Only text messages show their actual content. Other types get a fixed
                        // label after the sender name, with separate strings for body and ticker,
                        // and unlisted types use the default labels.
                        switch (message.getContentType()) {
                            case voice:
                                contentText = textPrefix + STRINGS[47];
                                tickerText = textPrefix + STRINGS[23];
                                break;
                            case image:
                                contentText = textPrefix + STRINGS[40];
                                tickerText = textPrefix + STRINGS[32];
                                break;
                            case text:
                                contentText = textPrefix + ((TextContent) message.getContent()).getText();
                                tickerText = contentText;
                                break;
                            case video:
                                contentText = textPrefix + STRINGS[37];
                                tickerText = textPrefix + STRINGS[36];
                                break;
                            case file:
                                contentText = textPrefix + STRINGS[24];
                                tickerText = textPrefix + STRINGS[42];
                                break;
                            case location:
                                contentText = textPrefix + STRINGS[22];
                                tickerText = textPrefix + STRINGS[28];
                                break;
                            default:
                                contentText = textPrefix + STRINGS[30];
                                tickerText = textPrefix + STRINGS[41];
                                break;
                        }
                    }

                    String targetId = message.getTargetID();
                    String targetAppKey = message.getTargetAppKey();
                    ApplicationInfo appInfo = Constants.appContext.getApplicationInfo();
                    // Tapping the notification broadcasts to IMReceiver, with the app package as
                    // the intent category. The target ID, app key, conversation type and server
                    // message ID are added as extras.
                    Intent intent = new Intent(Constants.appContext, IMReceiver.class);
                    intent.addCategory(Constants.appContext.getPackageName());
                    intent.putExtra(STRINGS[45], STRINGS[48]);
                    intent.putExtra(STRINGS[21], targetId);
                    intent.putExtra(STRINGS[29], targetAppKey);
                    intent.putExtra(STRINGS[31], conversation.getType().toString());
                    intent.putExtra(STRINGS[34], message.getServerMessageId());
                    // The request code is the hash of target ID plus app key. FLAG_UPDATE_CURRENT
                    // makes a later notification for the same conversation update the existing
                    // intent's extras rather than create another one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(Constants.appContext, (message.getTargetID() + message.getTargetAppKey()).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Before API 11 the deprecated setLatestEventInfo path is used, and
                    // auto-cancel is the only flag set.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        notification = new Notification();
                        notification.setLatestEventInfo(Constants.appContext, title, contentText, pendingIntent);
                        notification.icon = appInfo.icon;
                        notification.when = System.currentTimeMillis();
                        notification.tickerText = tickerText;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                    } else {
                        // A drawable named in the table is preferred as the small icon.
                        // getIdentifier returns 0 when it is absent, and the app icon is used
                        // instead.
                        int resourceId = Constants.appContext.getResources().getIdentifier(STRINGS[26], STRINGS[19], Constants.appContext.getPackageName());
                        int smallIcon;
                        if (resourceId != 0) {
                            smallIcon = resourceId;
                        } else {
                            smallIcon = appInfo.icon;
                        }

                        Bitmap largeIcon = BitmapFactory.decodeResource(Constants.appContext.getResources(), appInfo.icon);
                        Notification.Builder builder = new Notification.Builder(Constants.appContext);
                        builder.setContentTitle(title);
                        builder.setContentText(contentText);
                        builder.setTicker(tickerText);
                        builder.setSmallIcon(smallIcon);
                        builder.setLargeIcon(largeIcon);
                        builder.setAutoCancel(true);
                        builder.setContentIntent(pendingIntent);
                        String extraValue = STRINGS[4];
                        // On API 26 and later, a builder method named in the table is called
                        // reflectively with the same table string the constructor used. Failures
                        // are printed, and the notification is still built.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                builder.getClass().getMethod(STRINGS[20], new Class[]{String.class}).invoke(builder, new Object[]{extraValue});
                            } catch (NoSuchMethodException noSuchMethodException) {
                                noSuchMethodException.printStackTrace();
                            } catch (IllegalAccessException illegalAccessException) {
                                illegalAccessException.printStackTrace();
                            } catch (InvocationTargetException invocationTargetException) {
                                invocationTargetException.printStackTrace();
                            }
                        }

                        // getNotification is used below API 16; build() is used from Jelly Bean
                        // on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            notification = builder.getNotification();
                        } else {
                            notification = builder.build();
                        }
                    }

                    // Bits 1, 2 and 4 of the flag add sound, vibration and lights, so flag 5 gives
                    // sound and lights. When throttled the flag is 0, so none are added and the
                    // notification appears silently.
                    if ((notifyFlag & 1) != 0) {
                        notification.defaults |= Notification.DEFAULT_SOUND;
                    }

                    if ((notifyFlag & 2) != 0) {
                        notification.defaults |= Notification.DEFAULT_VIBRATE;
                    }

                    if ((notifyFlag & 4) != 0) {
                        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                        notification.defaults |= Notification.DEFAULT_LIGHTS;
                    }
                }

                // Notifications are posted only while a user ID is set. The notification ID is the
                // same target-ID-plus-app-key hash used for the pending intent and by
                // cancelNotification, so each conversation keeps one notification that each new
                // message replaces.
                if (notification != null && AppConfig.getUid() != 0L) {
                    this.notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
                }
            }
        }
    }

    /**
     * Final step for every message. It is reached either directly from enqueueOrProcess or from
     * the drain thread started by ready().
     */
    private void processMessage(MessageImpl message, boolean showNotification, boolean persist) {
        // A null message, which the batch path can pass, is only logged.
        if (message == null) {
            Logger.ii(STRINGS[0], STRINGS[53]);
        } else {
            ConversationImpl conversation = ConversationManager.getInstance().getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            if (conversation != null) {
                switch (conversation.getType()) {
                    case group: {
                        long groupId;
                        try {
                            // Group target IDs must parse as a long. If not, the message is
                            // dropped here with an error log, before any event or notification.
                            groupId = Long.parseLong(conversation.getTargetId());
                        } catch (NumberFormatException numberFormatException) {
                            Logger.ee(STRINGS[0], STRINGS[54]);
                            return;
                        }

                        GroupEntity groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
                        // Missing group info, or an empty member cache, starts a background fetch.
                        // These tasks are not awaited, so the notification below may still use
                        // stale or missing names.
                        if (groupInfo == null) {
                            (new GetGroupInfoTask(groupId, null, false, false)).execute();
                        } else if (groupInfo.getCachedMembers().isEmpty()) {
                            (new GetGroupMembersTask(groupId, false, true)).execute();
                        }
                        break;
                    }
                    case single:
                        // Unknown single-chat peers are fetched the same way, keyed by ID and app
                        // key.
                        if (UserCache.getInstance().getUserByAppKey(conversation.getTargetId(), conversation.getTargetAppKey()) == null) {
                            (new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true)).execute();
                        }
                        break;
                    default:
                        break;
                }

                // persist is false for batch-fetched messages, so those get no seen-ID record and
                // no event here.
                if (persist) {
                    UserInfo fromUser = message.getFromUser();
                    // Sender info is fetched again when the message carries a newer modification
                    // time than the cached user.
                    if (fromUser != null && message.getSenderUserInfoMTime() > fromUser.getmTime()) {
                        Logger.d(STRINGS[0], STRINGS[52]);
                        (new GetUserInfoTask(fromUser.getUserID(), null, true, false, false)).execute();
                    }

                    // The seen server ID and create time are recorded before the event is posted
                    // with status code 0.
                    conversation.addSeenMessageId(message.getServerMessageId().longValue(), message.getCreateTime());
                    postMessageEvent(0, STRINGS[50], message);
                }

                // Only received messages can notify; sent ones stop after persistence.
                if (showNotification && message.getDirect() == MessageDirect.receive) {
                    this.showNotification(message);
                }
            } else {
                // Without a conversation there is no fetch, persistence or notification, only a
                // debug log.
                Logger.d(STRINGS[0], STRINGS[51]);
            }
        }
    }

    /**
     * Chatroom messages are wrapped in a ChatRoomMessageEvent holding a one-element list. All
     * others, including a null message, become a plain MessageEvent, and either kind is posted
     * through the shared EventDispatcher.
     */
    public static void postMessageEvent(int responseCode, String responseDesc, Message message) {
        MessageBaseEvent event;
        if (null != message && message.getTargetType() == ConversationType.chatroom) {
            event = new ChatRoomMessageEvent(responseCode, responseDesc, Collections.singletonList(message));
        } else {
            event = new MessageEvent(responseCode, responseDesc, message);
        }

        EventDispatcher.getInstance().post(event);
    }

    // Messages are queued until ready() is called
    private void enqueueOrProcess(MessageImpl message, boolean showNotification, boolean persist) {
        // Queued messages keep their showNotification and persist flags in a PendingNotification.
        // Once ready, processing runs on the calling thread, which may be a download callback or a
        // background task.
        if (!this.isReady.get()) {
            Logger.d(STRINGS[0], STRINGS[1] + this.pendingQueue.size);
            this.pendingQueue.offer(new PendingNotification(message, showNotification, persist));
        } else {
            Logger.d(STRINGS[0], STRINGS[2]);
            this.processMessage(message, showNotification, persist);
        }
    }

    /**
     * Returns a task over the prepared batch. With no valid session it is an already-finished task
     * with a null result. Otherwise prepareMessages runs first, and the continuation starts
     * downloads and at most one notification before passing the same result through.
     */
    public final BackgroundTask<Collection<MessageImpl>> fetchMessages(long syncId, List<MessageProto.MessageItem> items, Map<Long, ReceiptProto.ReceiptInfo> receipts, final Collection<Long> idsToNotify, final Collection<Long> secondaryIds) {
        BackgroundTask result;
        if (!ApiHelper.checkSession(STRINGS[9])) {
            Logger.ww(STRINGS[0], STRINGS[8]);
            result = BackgroundTask.fromResult((Object) null);
        } else {
            result = MessageHelper.prepareMessages(syncId, items, receipts, idsToNotify, secondaryIds).continueWith(new Callback() {
                @Override
                public final Object then(BackgroundTask task) throws Exception {
                    MessageImpl notifiedMessage = null;
                    List messages = (List) task.getResult();
                    Collection collection;
                    if (messages == null) {
                        collection = null;
                    } else {
                        Object[] messageArray = messages.toArray();
                        // A notification for the batch is wanted only when at least one ID to
                        // notify was given.
                        boolean shouldNotify = !idsToNotify.isEmpty();

                        int count = messageArray.length;
                        boolean isLast = false;

                        for (int index = 0; index < count; ++index) {
                            MessageImpl current = (MessageImpl) messageArray[index];
                            // notifiedMessage ends up as the latest message, in list order up to
                            // the current one, whose options allow a notification.
                            if (current.getSendingOptions().isShowNotification()) {
                                notifiedMessage = current;
                            }

                            // Only the last 20 messages of a batch are downloaded automatically
                            boolean needsDownload = (count <= 20 || count - 20 <= index) && current.getContent().needAutoDownloadWhenRecv();
                            // isLast becomes true only at the final index, for example index 24 of
                            // 25.
                            if (count - 1 == index) {
                                isLast = true;
                            }

                            // With 25 messages, indices 5 through 24 may download, while 0 to 4
                            // never do even if their content asks. A downloading last message
                            // carries the notify flag into its callback, which then notifies for
                            // that message itself. persist is false in both branches.
                            if (needsDownload) {
                                NotificationHelper.this.autoDownloadMedia(current, shouldNotify && isLast, false, true);
                            } else if (shouldNotify && isLast) {
                                NotificationHelper.this.enqueueOrProcess(notifiedMessage, true, false);
                            }
                        }

                        // The task's original result is returned unchanged, whatever was
                        // downloaded.
                        collection = (Collection) task.getResult();
                    }

                    return collection;
                }
            });
        }

        return result;
    }

    /**
     * Converts one sync entry into a message and starts its download or processing. The returned
     * message may still be waiting on its download.
     */
    public final MessageImpl receiveMessage(SyncMessage syncMessage, boolean showNotification, boolean persist, int count) {
        MessageImpl message;
        if (!ApiHelper.checkSession(STRINGS[16])) {
            Logger.ww(STRINGS[0], STRINGS[18]);
            message = null;
        } else {
            // The body is decoded as UTF-8 only for the debug log.
            String json = syncMessage.getBody().toStringUtf8();
            Logger.d(STRINGS[0], STRINGS[17] + json);
            message = (MessageImpl) MessageHelper.messageFromSyncEntry(syncMessage, count);
            // When a download starts, the callback continues processing, so the message must not
            // also be enqueued here.
            if (!autoDownloadMedia(message, showNotification, persist, false)) {
                this.enqueueOrProcess(message, showNotification, persist);
            }
        }

        return message;
    }

    /**
     * Works like receiveMessage but for a protobuf item. persist is always true here, and a null
     * conversion result is skipped.
     */
    private MessageImpl processProtoMessage(MessageProto.MessageItem item, boolean showNotification, int count) {
        MessageImpl message;
        if (!ApiHelper.checkSession(STRINGS[14])) {
            Logger.ww(STRINGS[0], STRINGS[12]);
            message = null;
        } else {
            MessageProto.MessageContent content = item.getContent();
            Logger.d(STRINGS[0], STRINGS[13] + content.getData().toStringUtf8());
            Logger.d(STRINGS[0], STRINGS[11] + item.getHeader().getMessageId() + STRINGS[10] + item.getHeader().getSenderUid() + STRINGS[15] + item.getHeader().getTargetUid());
            message = (MessageImpl) MessageHelper.messageFromProto(item, count);
            // A null message is neither downloaded nor queued, but it is still returned to the
            // caller.
            if (message != null && !this.autoDownloadMedia(message, showNotification, true, false)) {
                this.enqueueOrProcess(message, showNotification, true);
            }
        }

        return message;
    }

    /**
     * Shows a notification directly, bypassing the ready gate and processMessage. A null message
     * does nothing.
     */
    public final void showNotificationFor(MessageImpl notifiedMessage) {
        if (notifiedMessage != null) {
            this.showNotification(notifiedMessage);
        }
    }

    /**
     * Runs receiveMessage on a background thread with notification and persistence on and a count
     * of 0.
     */
    public final void scheduleMessage(SyncMessage syncMessage) {
        ScheduleSyncRunnable runnable = this.new ScheduleSyncRunnable(syncMessage);
        BackgroundTask.callInBackground(runnable);
    }

    /**
     * Runs processProtoMessage in the background, passing count through and with notification on.
     */
    public final void scheduleProtoMessage(MessageProto.MessageItem protoMessage, int count) {
        ScheduleProtoRunnable runnable = new ScheduleProtoRunnable(protoMessage, count);
        BackgroundTask.callInBackground(runnable);
    }

    /**
     * Cancels the notification for one conversation under the same target-ID-plus-app-key hash
     * that showNotification posts with. A null ID or key does nothing.
     */
    public final void cancelNotification(String targetId, String appKey) {
        if (targetId != null && appKey != null) {
            String tag = targetId + appKey;
            this.notificationManager.cancel(tag.hashCode());
        }
    }

    /**
     * Cancels every notification and returns to queuing mode. Queued messages are dropped without
     * processing, so nothing is persisted or notified for them.
     */
    public final void clearAll() {
        this.notificationManager.cancelAll();
        this.isReady.set(false);
        this.pendingQueue.clear();
    }

    /**
     * Opens the gate and drains the queue on a new thread. Messages arriving meanwhile go straight
     * to processMessage on their own threads, so they can be processed before older queued ones.
     */
    public final void ready() {
        this.isReady.set(true);
        if (this.isReady.get()) {
            Logger.d(STRINGS[0], STRINGS[3] + this.pendingQueue.size);
            Thread thread = new Thread(new Runnable() {
                private static final String[] STRINGS;

                // Decodes the obfuscated string table
                static {
                    // Same XOR rebuild as the outer table, with this class's own five keys.
                    String[] encoded = new String[]{"", ""};
                    String[] decoded = new String[encoded.length];
                    for (int index = 0; index < encoded.length; index++) {
                        char[] chars = encoded[index].toCharArray();
                        for (int pos = 0; pos < chars.length; pos++) {
                            int key;
                            switch (pos % 5) {
                                case 0:
                                    key = 108;
                                    break;
                                case 1:
                                    key = 70;
                                    break;
                                case 2:
                                    key = 83;
                                    break;
                                case 3:
                                    key = 27;
                                    break;
                                default:
                                    key = 104;
                                    break;
                            }
                            chars[pos] = (char) (key ^ chars[pos]);
                        }
                        decoded[index] = new String(chars).intern();
                    }
                    STRINGS = decoded;
                }

                @Override
                public final void run() {
                    // Polls until the queue is empty. Each entry is processed with the flags it
                    // was queued with.
                    while (NotificationHelper.this.pendingQueue.isNotEmpty()) {
                        Logger.d(STRINGS[1], STRINGS[0] + NotificationHelper.this.pendingQueue.size);
                        NotificationHelper.PendingNotification pendingNotification = (NotificationHelper.PendingNotification) NotificationHelper.this.pendingQueue.poll();
                        NotificationHelper.this.processMessage(pendingNotification.message, pendingNotification.showNotification, pendingNotification.persist);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Background job for scheduleMessage; call always returns null.
     */
    private final class ScheduleSyncRunnable implements Callable<Object> {
        private final SyncMessage syncMessage;

        ScheduleSyncRunnable(SyncMessage syncMessage) {
            this.syncMessage = syncMessage;
        }

        @Override
        public Object call() throws Exception {
            NotificationHelper.this.receiveMessage(this.syncMessage, true, true, 0);
            return null;
        }
    }

    /**
     * Background job for scheduleProtoMessage that keeps the count for processProtoMessage; call
     * always returns null.
     */
    private final class ScheduleProtoRunnable implements Callable<Object> {
        private final MessageProto.MessageItem protoMessage;
        private final int count;

        ScheduleProtoRunnable(MessageProto.MessageItem protoMessage, int count) {
            this.protoMessage = protoMessage;
            this.count = count;
        }

        @Override
        public Object call() throws Exception {
            NotificationHelper.this.processProtoMessage(this.protoMessage, true, this.count);
            return null;
        }
    }

    /**
     * Snapshot of one deferred processMessage call: the message and its two flags, replayed
     * unchanged when ready() drains the queue.
     */
    private final class PendingNotification {
        public MessageImpl message;
        boolean showNotification;
        boolean persist;

        public PendingNotification(MessageImpl message, boolean showNotification, boolean persist) {
            this.message = message;
            this.showNotification = showNotification;
            this.persist = persist;
        }
    }
}
