/*
 * Persists conversation rows through ConversationDb and rebuilds ConversationImpl or
 * ChatRoomConversation objects from cursors. createOrUpdateConversation first asks
 * ConversationManager. Only when that returns nothing does it build a new object, name it through
 * applyDisplayName, and then insert or update its row, either synchronously or through a task
 * chain ending in ConversationCountCallback and ConversationSaveCallback. The update, find and
 * delete methods locate rows with buildTargetSelection and buildSelectionArgs, which must agree in
 * column count and order. Create and update paths check ApiHelper initialization and return null
 * or false when it fails; listConversationIds, getUnreadCount, loadConversations and
 * deleteConversation skip that check.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.sync.event.SyncEventFactory;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.SqlUtil;
import cn.zensaro.biz.chatroom.ChatRoomConversation;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.MessageImpl;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.common.task.Callback;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.FileUtil;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationStore {
    private static final String[] STRINGS;
    /**
     * Guards the lookup-then-create step in createOrUpdateConversation, so two threads asking for
     * the same target cannot both miss in ConversationManager and each build and persist a new
     * conversation.
     */
    private static final Object lock = new Object();

    // Strings are stored XOR-encoded and decoded at class load.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        STRINGS = strings;
    }

    /**
     * Uses the same position-modulo-5 XOR scheme as the callbacks, but with its own key cycle, so
     * strings from one class cannot be read with another class's decoder.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Reads one value per row from the STRINGS[18] column, the same column toContentValues fills
     * from the conversation's app key field.
     */
    public static List<String> listConversationIds() {
        String table = STRINGS[10];
        Cursor cursor = ConversationDb.query(table, new String[]{}, null, null, null, null);
        return readIdList(cursor);
    }

    /**
     * A null cursor yields an empty list. Every non-null cursor is closed, whether or not it has
     * rows, and the finally block closes it even if reading a row throws.
     */
    private static List<String> readIdList(Cursor cursor) {
        List<String> list = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
                }
            } finally {
                cursor.close();
            }
        } else if(cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Passes a null title, so the display name comes from the caches, and the adjusted current
     * time as the last-message date. updateDatabase is true, so a newly built conversation is
     * saved asynchronously and may be returned before its row exists.
     */
    public static ConversationImpl getOrCreateConversation(ConversationType type, String targetId, String appKey) {
        return createOrUpdateConversation(type, targetId, appKey, null, ApiHelper.getAdjustedTime(), true);
    }

    /**
     * The result is null when the SDK is not initialized, when type is null, when targetId is
     * empty, or when a group or chatroom targetId is not numeric. A conversation already known to
     * ConversationManager is returned as it is, with no title change and no database write,
     * whatever title or lastModified is passed.
     */
    public static ConversationImpl createOrUpdateConversation(ConversationType type, String targetId, String appKey, String title, long lastModified, boolean updateDatabase) {
        if(!ApiHelper.checkInitializedWithCallback(STRINGS[28], null)) {
            return null;
        } else if(type != null && !TextUtils.isEmpty(targetId)) {
            if(type == ConversationType.group || type == ConversationType.chatroom) {
                // Group and chatroom ids must parse as a long, because applyDisplayName calls
                // Long.parseLong on group ids. For example, "abc" is rejected here and logged
                // instead of throwing later.
                try {
                    Long.parseLong(targetId);
                } catch (NumberFormatException e) {
                    Logger.errorWithException(STRINGS[14], STRINGS[26], e);
                    return null;
                }
            }

            ConversationImpl conversation = null;
            // Single chats with no app key fall back to the JCore app key, so the selection and
            // the derived id always include a non-empty key.
            if (ConversationType.single == type && TextUtils.isEmpty(appKey)) {
                appKey = JCoreInterface.getAppKey();
            }
            synchronized (lock){
                conversation = ConversationManager.getInstance().getOrCreateConversation(type,targetId,appKey);
                if(conversation == null){
                    if(type == ConversationType.single || type == ConversationType.group){
                        conversation = new ConversationImpl();
                        conversation.setType(type);
                        conversation.setTargetId(targetId);
                        conversation.setLastMsgDate(lastModified);
                        conversation.setTargetAppKey(appKey);
                        // Both variables come from the same call, so the app-key field and the
                        // cache key share one hash suffix. For example, target "1" with key "a"
                        // gives suffix "1616".
                        String cacheKeyId = buildConversationId(conversation.getTargetId(), conversation.getTargetAppKey());
                        String id = buildConversationId(conversation.getTargetId(), conversation.getTargetAppKey());
                        conversation.setAppKey(STRINGS[30] + cacheKeyId);
                        conversation.setCacheKey(STRINGS[0] + id);
                        String key = conversation.getCacheKey();
                        Logger.debug(STRINGS[14], STRINGS[21] + key);
                        // These statements run synchronously inside the lock, before the row is
                        // saved. The first uses the prefixed app-key value just set, and the
                        // second is built from the cache key. Chatroom conversations skip both and
                        // get no app key or cache key here.
                        id = conversation.getAppKey();
                        String sql = STRINGS[31] + id + STRINGS[24];
                        ConversationDb.execSQL(sql);
                        ConversationDb.execSQL(SyncEventFactory.create(conversation.getCacheKey()));
                    }else if(type == ConversationType.chatroom){
                        conversation = new ChatRoomConversation();
                        conversation.setType(type);
                        conversation.setTargetId(targetId);
                        conversation.setLastMsgDate(lastModified);
                    }
                    applyDisplayName(conversation, title);
                    // The asynchronous path counts matching rows, turns the count into a Boolean,
                    // then lets ConversationSaveCallback update or insert. When initialization
                    // fails, or type or target is null, the Boolean is false and the save becomes
                    // an insert.
                    if(updateDatabase) {
                        ContentValues values = toContentValues(conversation);
                        ConversationSaveCallback callback = new ConversationSaveCallback(values, conversation);
                        Task task = null;
                        ConversationType convType = conversation.getType();
                        String convTargetId = conversation.getTargetId();
                        String convAppKey = conversation.getTargetAppKey();
                        if(!ApiHelper.checkInitialized(STRINGS[27])) {
                            task = Task.forResult(false);
                        } else if(convType != null && convTargetId != null) {
                            String selection = buildTargetSelection(convType);
                            String[] selectionArgs = buildSelectionArgs(convType, convTargetId, convAppKey);
                            String sql = STRINGS[34];
                            // The WHERE text is appended only when the selection is non-empty. The
                            // resulting count task flows through CursorCountCallback and then
                            // ConversationCountCallback before the save callback runs.
                            task = ConversationDb.rawQueryAsync(!TextUtils.isEmpty(selection) ? sql + STRINGS[19] + selection : sql, selectionArgs).continueWith(new CursorCountCallback()).continueWith(new ConversationCountCallback());
                        } else {
                            Logger.warn(STRINGS[14], STRINGS[20] + convType + STRINGS[23] + convTargetId + STRINGS[33] + convAppKey);
                            task = Task.forResult(false);
                        }

                        // The save task is not kept, so callers cannot wait for it or observe its
                        // failure.
                        task.continueWithTask(callback);
                    }else{
                        // The synchronous path does the same existence check through queryCount.
                        // When initialization fails, or type or target is missing, exists stays
                        // false and the row is inserted.
                        ContentValues values = toContentValues(conversation);
                        ConversationType convType = conversation.getType();
                        String convTargetId = conversation.getTargetId();
                        String convAppKey = conversation.getTargetAppKey();
                        boolean exists = false;
                        if(ApiHelper.checkInitialized(STRINGS[32])) {
                            if(convType != null && convTargetId != null) {
                                String targetSelection = buildTargetSelection(convType);
                                String[] selectionArgs = buildSelectionArgs(convType, convTargetId, convAppKey);
                                exists = queryCount(targetSelection, selectionArgs) > 0;
                            } else {
                                Logger.warn(STRINGS[14], STRINGS[22] + convType + STRINGS[23] + convTargetId + STRINGS[33] + convAppKey);
                            }
                        }
                        if(exists){
                            // The existence check matches on type, target and, for single chats,
                            // app key, but the update matches on the conversation id alone.
                            String where = STRINGS[25];
                            String[] whereArgs = new String[]{conversation.getId()};
                            ConversationDb.update(STRINGS[10], values, where, whereArgs);
                        }else {
                            // The insert passes conflict mode 4 to
                            // ConversationDb.insertWithOnConflict, unchanged from the caller.
                            ConversationDb.insertWithOnConflict(STRINGS[10], values, 4);
                        }

                    }
                }
            }
            // This may be the cached instance from ConversationManager or the new object. When it
            // is new and updateDatabase is true, the save may still be pending.
            return conversation;
        } else {
            Logger.error(STRINGS[14], STRINGS[29] + type + STRINGS[23] + targetId);
            return null;
        }
    }

    /**
     * Reads the STRINGS[43] column of every row and keeps the last value, so a one-row count query
     * gives its count. A null or empty cursor gives 0, and any non-null cursor is closed.
     */
    static int readCount(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[43]));
                }
            } finally {
                cursor.close();
            }
        } else if(cursor != null){
            cursor.close();
        }
        Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[44])).append(count).toString());
        return count;
    }

    /**
     * The synchronous counterpart of the asynchronous count query in createOrUpdateConversation.
     * It builds the same SQL text from STRINGS[34], STRINGS[19] and the selection.
     */
    public static int queryCount(String selection, String[] args) {
        String sql = STRINGS[34];
        return readCount(ConversationDb.rawQuery(!TextUtils.isEmpty(selection) ? sql + STRINGS[19] + selection : sql, args));
    }

    /**
     * The conversation's type must be non-null, because toString() is called on it. The avatar
     * column is written only when the file exists, so a missing file leaves that column out of the
     * values entirely.
     */
    private static ContentValues toContentValues(ConversationImpl conversation) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[15], conversation.getId());
        values.put(STRINGS[6], conversation.getType().toString());
        values.put(STRINGS[1], conversation.getTargetId());
        values.put(STRINGS[2], conversation.getTargetAppKey());
        values.put(STRINGS[5], conversation.getTitle());
        values.put(STRINGS[4], conversation.getExtra());
        values.put(STRINGS[16], conversation.getLastReadMessageId());
        values.put(STRINGS[18], conversation.getAppKey());
        File avatarFile = conversation.getAvatarFile();
        if(avatarFile != null && avatarFile.exists()){
            values.put(STRINGS[51], avatarFile.getAbsolutePath());
        }
        values.put(STRINGS[9], conversation.getUnReadMsgCnt());
        MessageImpl latestMessage = (MessageImpl)conversation.getLatestMessage();
        // With a latest message, its content type and creation time are stored, but text is kept
        // only for text content, so an image message stores "". With none, the values record text
        // type, empty text and the conversation's last message date.
        if(latestMessage != null) {
            values.put(STRINGS[11], latestMessage.getContentType().toString());
            if(latestMessage.getContentType().compareTo(ContentType.text) == 0) {
                TextContent content = (TextContent)latestMessage.getContent();
                values.put(STRINGS[3], content.getText());
            } else {
                values.put(STRINGS[3], "");
            }

            values.put(STRINGS[12], Long.valueOf(latestMessage.getCreateTime()));
        } else {
            values.put(STRINGS[11], ContentType.text.toString());
            values.put(STRINGS[3], "");
            values.put(STRINGS[12], Long.valueOf(conversation.getLastMsgDate()));
        }

        return values;
    }

    public static Task<Boolean> updateLastMessage(ConversationType type, String targetId, String appKey, final Message message) {
        ContentValues values = new ContentValues();
        String latestMessage;
        // Text messages store their text and prompt messages their prompt text; every other type
        // stores "". A null message writes text type and empty text but leaves the time column
        // untouched.
        if(message != null) {
            values.put(STRINGS[11], message.getContentType().toString());
            if(ContentType.text == message.getContentType()) {
                latestMessage = ((TextContent)message.getContent()).getText();
            } else if(ContentType.prompt == message.getContentType()) {
                latestMessage = ((PromptContent)message.getContent()).getPromptText();
            } else {
                latestMessage = "";
            }

            values.put(STRINGS[3], latestMessage);
            values.put(STRINGS[12], Long.valueOf(message.getCreateTime()));
        } else {
            values.put(STRINGS[11], ContentType.text.toString());
            values.put(STRINGS[3], "");
        }

        return updateConversation(type, targetId, appKey, values);
    }

    /**
     * Writes only the avatar column, with the given path stored as it is and the file not checked,
     * unlike toContentValues.
     */
    public static Task<Boolean> updateAvatar(ConversationType type, String targetId, String appKey, String latestImagePath) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[51], latestImagePath);
        return updateConversation(type, targetId, appKey, values);
    }

    public static Task<Boolean> updateTitle(ConversationType type, String targetId, String appKey, String title) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[5], title);
        return updateConversation(type, targetId, appKey, values);
    }

    /**
     * Unlike the other single-column setters, this one is synchronous and returns the update's
     * boolean directly.
     */
    public static boolean updateExtra(ConversationType type, String targetId, String appKey, String extra) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[4], extra);
        return updateValues(type, targetId, appKey, values);
    }

    /**
     * Takes the STRINGS[9] value of the last row read and returns 0 when there is no row. Any
     * non-null cursor is closed.
     */
    private static int readUnreadCount(Cursor cursor) {
        int count = 0;
        if(cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(STRINGS[9]));
                }
            } finally {
                cursor.close();
            }
        } else if(cursor != null){
            cursor.close();
        }

        return count;
    }

    /**
     * Resets the unread counter to 0 asynchronously through the same row match as the other
     * updates.
     */
    public static Task<Boolean> clearUnreadCount(ConversationType type, String targetId, String appKey) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[9], 0);
        return updateConversation(type, targetId, appKey, values);
    }

    /**
     * Runs the query with no initialization check and reads the counter from the matched row, or
     * returns 0 if none matches.
     */
    public static int getUnreadCount(ConversationType type, String targetId, String appKey) {
        Cursor cursor = ConversationDb.query(STRINGS[10], new String[]{}, buildTargetSelection(type), buildSelectionArgs(type, targetId, appKey), null, null);
        return readUnreadCount(cursor);
    }

    /**
     * Fails fast with a completed false task when the SDK is not initialized or targetId is null.
     * Single chats also match on app key, so a null appKey there becomes a null selection
     * argument.
     */
    public static Task<Boolean> updateConversation(ConversationType type, String targetId, String appKey, ContentValues values) {
        if(!ApiHelper.checkInitialized(STRINGS[41])) {
            return Task.forResult(false);
        } else if(targetId == null) {
            Logger.warn(STRINGS[14], STRINGS[42] + type + STRINGS[37] + targetId);
            return Task.forResult(false);
        } else {
            String table = STRINGS[10];
            return ConversationDb.updateAsync(table, values, buildTargetSelection(type), buildSelectionArgs(type, targetId, appKey));
        }
    }

    /**
     * The synchronous variant of updateConversation, with the same guards. It returns false from
     * either guard, and otherwise returns ConversationDb.update's result.
     */
    public static boolean updateValues(ConversationType type, String targetId, String appKey, ContentValues values) {
        boolean result = false;
        if(!ApiHelper.checkInitialized(STRINGS[39])) {
            return result;
        } else if(targetId == null) {
            Logger.warn(STRINGS[14], STRINGS[38] + type + STRINGS[37] + targetId);
            return result;
        } else {
            Logger.debug(STRINGS[14], STRINGS[40] + values);
            String where = buildTargetSelection(type);
            String[] args = buildSelectionArgs(type, targetId, appKey);
            return ConversationDb.update(STRINGS[10], values, where, args);
        }
    }

    /**
     * Appends rows to the caller's list, ordered by STRINGS[46], and returns that same list.
     * Element types are cast unchecked, so T must accept ConversationImpl or ChatRoomConversation.
     */
    public static <T extends Conversation> List<T> loadConversations(List<T> conversations) {
        String table = STRINGS[10];
        Cursor cursor = ConversationDb.query(table, null, null, null, STRINGS[46], null);
        return fillConversations(cursor, conversations);
    }

    /**
     * Returns null when type or targetId is null or the SDK is not initialized. Otherwise it
     * returns only the first matching row under the STRINGS[46] ordering.
     */
    public static ConversationImpl findConversation(final ConversationType type, String targetId, String appKey) {
        if(type != null && targetId != null) {
            String where = buildTargetSelection(type);
            String[] args = buildSelectionArgs(type, targetId, appKey);
            if(!ApiHelper.checkInitialized(STRINGS[47])) {
                return null;
            } else {
                String orderBy = STRINGS[46];
                String table = STRINGS[10];
                Cursor cursor = ConversationDb.query(table, null, where, args, orderBy, null);
                return readFirstConversation(cursor);
            }
        } else {
            Logger.warn(STRINGS[14], STRINGS[45] + type + STRINGS[23] + targetId + STRINGS[33] + appKey);
            return null;
        }
    }

    /**
     * No initialization check is made here. After the row delete, the message table and cached
     * files are removed only if the delete reported true and cacheKey is non-null. The chained
     * task then yields true whenever the callback runs.
     */
    public static Task<Boolean> deleteConversation(final ConversationType type, final String targetId, final String appKey, final String cacheKey) {
        if(type != null && targetId != null) {
            return ConversationDb.deleteAsync(STRINGS[10], buildTargetSelection(type), buildSelectionArgs(type, targetId, appKey)).continueWith(new Callback() {
                @Override
                public Object then(Task task) throws Exception {
                    if((Boolean) task.getResult() && cacheKey != null) {
                        MessageDao.deleteTable(cacheKey);
                        String cachePath = Constants.FILES_DIR;
                        // Folder cleanup is scoped by current user id, type, target and app key
                        // under the app's files directory.
                        FileUtil.clearFolder(cachePath, String.valueOf(AppConfig.getUserId()), type.toString(), targetId, appKey);
                    }

                    return true;
                }
            });
        } else {
            Logger.warn(STRINGS[14], STRINGS[35] + type + STRINGS[37] + targetId + STRINGS[36] + appKey);
            return Task.forResult(false);
        }
    }

    /**
     * Each row becomes a conversation through readConversation. A null or empty cursor leaves the
     * list unchanged, and every non-null cursor is closed.
     */
    private static <T extends Conversation> List<T> fillConversations(Cursor cursor, List<T> conversations) {
        if(cursor != null && cursor.getCount() > 0) {
            try {
                while(cursor.moveToNext()) {
                    conversations.add((T) readConversation(cursor));
                }
            } finally {
                cursor.close();
            }
        } else if(cursor != null){
            cursor.close();
        }

        return conversations;
    }

    /**
     * Only the first row is read, even when the query matches several, and the cursor is closed
     * before returning.
     */
    private static ConversationImpl readFirstConversation(Cursor cursor) {
        ConversationImpl conversation = null;
        if(cursor != null && cursor.getCount() > 0) {
            try {
                if(cursor.moveToFirst()) {
                    conversation = readConversation(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if(cursor != null){
            cursor.close();
        }

        return conversation;
    }

    /**
     * The stored type string must be a valid ConversationType name, since valueOf throws
     * otherwise. Only chatrooms use their stored title, while single and group titles are rebuilt
     * from the user and group caches in applyDisplayName.
     */
    private static ConversationImpl readConversation(Cursor cursor) {
        ConversationImpl conversation = null;
        if(cursor != null) {
            String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[1]));
            ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[6])));
            String title = null;
            if(type == ConversationType.single || type == ConversationType.group) {
                conversation = new ConversationImpl();
            }else if(type == ConversationType.chatroom) {
                conversation = new ChatRoomConversation();
                title = cursor.getString(cursor.getColumnIndex(STRINGS[5]));
            }
            conversation.setConversationId(cursor.getString(cursor.getColumnIndex(STRINGS[15])));
            conversation.setTargetId(targetId);
            conversation.setType(type);
            conversation.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[11]))));
            conversation.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[3])));
            conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[12])));
            conversation.setUnReadMsgCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[9])));
            conversation.setAppKey(cursor.getString(cursor.getColumnIndex(STRINGS[18])));
            conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[4])));
            String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
            // A single chat stored without an app key gets the JCore key in memory, and the row is
            // rewritten asynchronously, matched on type and target only, so the column is filled
            // for later loads. The completed false tasks on the guard branches are not used.
            if(TextUtils.isEmpty(appKey) && type == ConversationType.single) {
                String defaultAppKey = JCoreInterface.getAppKey();
                conversation.setTargetAppKey(defaultAppKey);
                if(!ApiHelper.checkInitialized(STRINGS[8])) {
                    Task.forResult(false);
                } else if(targetId == null) {
                    Logger.warn(STRINGS[14], STRINGS[17]);
                    Task.forResult(false);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(STRINGS[2], JCoreInterface.getAppKey());
                    String table = STRINGS[10];
                    String selection = SqlUtil.buildWhereClause(new String[]{STRINGS[6], STRINGS[1]});
                    String[] selectionArgs = new String[]{type.toString(), targetId};
                    ConversationDb.updateAsync(table, values, selection, selectionArgs);
                }
            } else {
                conversation.setTargetAppKey(appKey);
            }
            applyDisplayName(conversation, title);
            // Rebuilds the cache key from target and app key exactly as creation does, so a loaded
            // conversation gets the same STRINGS[0]-prefixed key it was given when first created.
            String cacheKeyId = buildConversationId(conversation.getTargetId(), conversation.getTargetAppKey());
            conversation.setCacheKey(STRINGS[0] + cacheKeyId);
            long lastReadMsgId = cursor.getLong(cursor.getColumnIndex(STRINGS[16]));
            conversation.setLastReadMessageId(lastReadMsgId);
            Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[13])).append(conversation.getCacheKey()).toString());
            Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[7])).append(conversation).toString());
        }
        return conversation;
    }

    /**
     * Title precedence for single chats is explicit title, then note name, then nickname, then
     * targetId. Groups use title, then group name, then members title, then targetId. Chatrooms
     * use title, then targetId. The avatar path is set only from an existing user or group file.
     */
    private static void applyDisplayName(ConversationImpl conversation, String title) {
        File file = null;
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String appKey = conversation.getTargetAppKey();
        if(ConversationType.single == type) {
            UserInfo targetInfo = UserCache.getInstance().getUserByAppKey(targetId, appKey);
            if(targetInfo != null) {
                file = targetInfo.getAvatarFile();
                if(!TextUtils.isEmpty(title)) {
                    Logger.debug(STRINGS[14], STRINGS[53] + title);
                    conversation.setTitle(title);
                } else if(!TextUtils.isEmpty(targetInfo.getNotename())) {
                    Logger.debug(STRINGS[14], STRINGS[57] + targetInfo.getNotename());
                    conversation.setTitle(targetInfo.getNotename());
                } else if(!TextUtils.isEmpty(targetInfo.getNickname())) {
                    Logger.debug(STRINGS[14], STRINGS[54] + targetInfo.getNickname());
                    conversation.setTitle(targetInfo.getNickname());
                } else {
                    Logger.debug(STRINGS[14], STRINGS[52]);
                    conversation.setTitle(targetId);
                }
            }else {
                if (!TextUtils.isEmpty(title)) {
                    Logger.debug(STRINGS[14], STRINGS[53] + title);
                    conversation.setTitle(title);
                } else {
                    Logger.debug(STRINGS[14], STRINGS[55]);
                    conversation.setTitle(targetId);
                }
            }
        }else if(ConversationType.group == type){
            // targetId must be numeric here, which createOrUpdateConversation checks before
            // calling.
            long gid = Long.parseLong(conversation.getTargetId());
            GroupEntity groupEntity = GroupCache.getInstance().getGroupInfo(gid);
            if (groupEntity != null) {
                file = groupEntity.getAvatarFile();
            }
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[53])).append(title).toString());
                conversation.setTitle(title);
            } else if (groupEntity != null && !TextUtils.isEmpty(groupEntity.getGroupName())) {
                Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[58])).append(groupEntity.getGroupName()).toString());
                String groupName = groupEntity.getGroupName();
                conversation.setTitle(String.valueOf(groupName));
            } else if(groupEntity != null ){
                Logger.debug(STRINGS[14], STRINGS[56]);
                // At this point title is empty, so getMembersTitle receives that empty or null
                // value.
                String groupName = groupEntity.getMembersTitle(title);
                conversation.setTitle(groupName);
            }else{
                Logger.debug(STRINGS[14], STRINGS[60]);
                conversation.setTitle(targetId);
            }
        }else if(ConversationType.chatroom == type){
            if (!TextUtils.isEmpty(title)) {
                Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[53])).append(title).toString());
                conversation.setTitle(title);
            } else {
                conversation.setTitle(targetId);
            }
        }
        if (file != null && file.exists()) {
            Logger.debug(STRINGS[14], (new StringBuilder(STRINGS[59])).append(file.getAbsolutePath()).toString());
            conversation.setAvatarPath(file.getAbsolutePath());
        }
    }

    /**
     * The id is the absolute value of the hash of targetId concatenated with appKey. For example,
     * "1" and "a" give "1a", whose hash is 49*31+97 = 1616, so the id is "1616". A null appKey is
     * concatenated as the text "null".
     */
    public static String buildConversationId(String targetId, String appKey) {
        Logger.debug(STRINGS[14], STRINGS[49] + targetId + STRINGS[50] + appKey);
        Logger.debug(STRINGS[14], STRINGS[48] + String.valueOf(Math.abs((targetId + appKey).hashCode())));
        return String.valueOf(Math.abs((targetId + appKey).hashCode()));
    }

    /**
     * Group and chatroom rows match on the STRINGS[6] and STRINGS[1] columns. Every other type
     * also matches on STRINGS[2]. This must stay aligned with buildSelectionArgs.
     */
    private static String buildTargetSelection(ConversationType type) {
        return ConversationType.group != type && ConversationType.chatroom != type ? SqlUtil.buildWhereClause(new String[]{STRINGS[6], STRINGS[1], STRINGS[2]}) : SqlUtil.buildWhereClause(new String[]{STRINGS[6], STRINGS[1]});
    }

    /**
     * Supplies the type name, the targetId and, for types other than group and chatroom, the
     * appKey, in the same order as the columns in buildTargetSelection.
     */
    private static String[] buildSelectionArgs(ConversationType type, String targetId, String appKey) {
        return ConversationType.group != type && ConversationType.chatroom != type ? new String[]{type.toString(), targetId, appKey} : new String[]{type.toString(), targetId};
    }
}
