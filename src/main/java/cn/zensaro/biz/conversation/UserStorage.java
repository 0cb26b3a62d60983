/*
 * Stores contact rows in the table named by strings[0] and keeps conversations in step with them.
 * Reads go through ConversationDb queries and small cursor readers that close the cursor and fall
 * back to a default result (0, null or an empty value) when nothing matches. Writes build
 * ContentValues with toContentValues and choose update or insert by first counting rows with the
 * same user name and app key. After a successful write they call syncUserConversation to refresh
 * conversation title, avatar, user info, the no-disturb notice and the cached user id. Many entry
 * points first pass an ApiHelper.checkInitialized gate and return a neutral result when it fails.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.support.task.Callback;
import cn.zensaro.support.task.Task;
import cn.zensaro.support.log.Logger;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.callback.SqlUtil;
import cn.zensaro.biz.chatroom.ContactInfo;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.storage.sqlite.SqliteSession;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserStorage {
    /**
     * Text table shared by every method here, holding table and column names, query text and log
     * text, all looked up by position. Reordering entries changes every lookup that uses them.
     */
    static final String[] strings = decodeStrings(new String[]{
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", ""}, new int[]{34, 10, 59, 17, 5});

    // Each stored string is XOR-ed with a five-value key that repeats along the string.
    private static String[] decodeStrings(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                chars[position] = (char) (key[position % 5] ^ chars[position]);
                position++;
            } while (position < chars.length);
            // intern() makes equal decoded texts share one String instance.
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * The clause is the caller's where text with strings[25] appended. The getters below pass the
     * user-id column strings[1] with the id as the only argument. The value comes from the first
     * returned row, or 0 when none is returned.
     */
    private static int queryIntWhere(String where, String[]  selectionArgs, String column) {
        return readIntColumn(ConversationDb.query(strings[0], new String[0],
                where + strings[25], selectionArgs, null, null), column);
    }

    /**
     * Same lookup as queryIntWhere but for a text column. A missing row gives an empty string,
     * while a stored NULL comes back as null.
     */
    private static String queryStringWhere(String where, String[] selectionArgs, String column) {
        return readStringColumn(ConversationDb.query(strings[0], new String[0],
                where + strings[25], selectionArgs, null, null), column);
    }

    /**
     * Maps the cursor's current row to a ContactInfo, so the caller must already have moved onto a
     * row. When the row's app-key column is empty, the result gets the current JCoreInterface app
     * key. If the API is initialized and the user name is non-null, that key is also written back
     * to the table asynchronously.
     */
    private static ContactInfo cursorToUser(Cursor cursor) {

        if (cursor == null){
            return null;
        }
        ContactInfo result = new ContactInfo();
        result.setUserID(cursor.getLong(cursor.getColumnIndex(strings[1])));
        result.setUserName(cursor.getString(cursor.getColumnIndex(strings[3])));
        result.setNickname(cursor.getString(cursor.getColumnIndex(strings[22])));
        result.setNotename(cursor.getString(cursor.getColumnIndex(strings[20])));
        result.setNoteText(cursor.getString(cursor.getColumnIndex(strings[9])));
        result.setSignature(cursor.getString(cursor.getColumnIndex(strings[15])));
        result.setBirthdayString(cursor.getString(cursor.getColumnIndex(strings[16])));
        result.setRegion(cursor.getString(cursor.getColumnIndex(strings[23])));
        result.setAddress(cursor.getString(cursor.getColumnIndex(strings[18])));
        result.setStar(cursor.getInt(cursor.getColumnIndex(strings[19])));
        result.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[12])));
        result.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[10])));
        String gender = cursor.getString(cursor.getColumnIndex(strings[14]));
        // The friend column is stored as an int, and only the value 1 counts as a friend;
        // toContentValues writes 1 or 0.
        result.setFriend(cursor.getInt(cursor.getColumnIndex(strings[21])) == 1);
        result.setExtrasJson(cursor.getString(cursor.getColumnIndex(strings[13])));
        // The gender string must be set before normalizeGender, which derives the Gender enum from
        // it.
        result.setGenderString(gender);
        normalizeGender(result);
        result.setAvatar(cursor.getString(cursor.getColumnIndex(strings[17])));
        result.setmTime(cursor.getInt(cursor.getColumnIndex(strings[11])));
        String appKey = cursor.getString(cursor.getColumnIndex(strings[4]));
        if (TextUtils.isEmpty(appKey)) {
            result.setAppKey(JCoreInterface.getAppKey());
            String userName = result.getUserName();
            // Either failure branch leaves the stored row without an app key. The returned contact
            // still carries the current key set above.
            if (!ApiHelper.checkInitialized(strings[40])) {
                Task.forResult(false);
            } else if (userName == null) {
                Logger.warn(strings[6], strings[41]);
                Task.forResult(false);
            }else {
                // Store the current app key on rows that were saved without one
                ContentValues contentValues = new ContentValues();
                contentValues.put(strings[4], JCoreInterface.getAppKey());
                // The update matches on user name alone, so every row with this user name receives
                // the key, not only the row being read.
                ConversationDb.updateAsync(strings[0], contentValues, SqlUtil.buildSelection(new String[]{strings[3]}), new String[]{userName});
            }
        } else {
            result.setAppKey(appKey);
        }
        return result;
    }

    /**
     * Sets the Gender enum from the contact's gender string. Branches are tested in order and the
     * first match wins, and a string matching none leaves the gender as it was. The gender string
     * must not be null, since equals is called on it.
     */
    private static void normalizeGender(ContactInfo result) {
        String genderString = result.getGenderString();
        if (genderString.equals("")) {
            result.setGender(UserInfo.Gender.unknown);
        } else if (genderString.equals("")) {
            result.setGender(UserInfo.Gender.male);
        } else if (genderString.equals("")) {
            result.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * Returns 0 when no row has this id, so 0 is also what an unknown user reports.
     */
    public static int getBlacklistById(long uid) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(uid)}, strings[12]);
    }

    /**
     * Same lookup on column strings[10]. That is the column whose presence in written values
     * triggers the no-disturb notice in syncUserConversation.
     */
    public static int getNoDisturbById(long uid) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(uid)}, strings[10]);
    }

    /**
     * Returns the raw stored int, where 1 means friend, or 0 when the id has no row.
     */
    public static int getFriendFlagById(long uid) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(uid)}, strings[21]);
    }

    /**
     * An empty string means no row; a row with no note name may give null instead.
     */
    public static String getNoteNameById(long uid) {
        return queryStringWhere(strings[1], new String[]{String.valueOf(uid)}, strings[20]);
    }

    public static String getNoteTextById(long uid) {
        return queryStringWhere(strings[1], new String[]{String.valueOf(uid)}, strings[9]);
    }

    /**
     * Returns user name and app key from the first matching row in slots 0 and 1. It gives null
     * when uninitialized, and an array of two nulls when no row has this id.
     */
    public static String[] getUserKeyById(long userID) {
        if (!ApiHelper.checkInitialized(strings[37])) {
            return null;
        }
        Cursor cursor = ConversationDb.query(strings[0], new String[]{},
                SqlUtil.buildSelection(new String[]{strings[1]}), new String[]{String.valueOf(userID)}, null, null);
        return cursorToNameAndKey(cursor);
    }

    /**
     * Returns 0 both when uninitialized and when no row has this user name and app key, so callers
     * cannot tell these apart.
     */
    public static long findUserId(String username, String appKey) {
        if (!ApiHelper.checkInitialized(strings[38])) {
            return 0;
        }
        Cursor cursor = ConversationDb.query(strings[0], new String[]{},
                SqlUtil.buildSelection(new String[]{strings[3], strings[4]}), new String[]{username, appKey}, null, null);
        return cursorToUserId(cursor);
    }

    /**
     * Returns null when uninitialized or when nothing matches. The query passes a null projection,
     * so all columns come back for cursorToUser to read.
     */
    public static ContactInfo findUserById(long uid) {
        String selection = SqlUtil.buildSelection(new String[]{strings[1]});
        String[] selectionArgs = new String[]{String.valueOf(uid)};
        if (!ApiHelper.checkInitialized(strings[7])) {
            return null;
        }
        Cursor cursor = ConversationDb.query(strings[0], null, selection, selectionArgs, null, null);
        return cursorToFirstUser(cursor);
    }

    /**
     * Adds each row to the map keyed by user id, replacing any entry with the same id. The cursor
     * is always closed, including when cursorToUser throws.
     */
    private static void fillUserMap(Cursor cursor, Map<Long, ContactInfo> result) {
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ContactInfo user = cursorToUser(cursor);
                result.put(user.getUserID(), user);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null when uninitialized, and an empty list when no row matches the fixed where text
     * strings[27]. Each element is a ContactInfo held through its UserInfo type.
     */
    public static List<UserInfo> getAllUsers() {
        if (!ApiHelper.checkInitialized(strings[26])) {
            return null;
        }
        Cursor cursor = ConversationDb.query(strings[0], null,
                strings[27], null, null, null);
        return cursorToUserInfos(cursor);
    }

    /**
     * Fills the caller's map in place: its keys are the ids to load, and each matching row
     * replaces the value under its id. Ids with no row keep whatever value the caller put there.
     */
    public static void loadUsers(Map<Long, ContactInfo> result) {
        if (!ApiHelper.checkInitialized(strings[28])) {
            return;
        }
        Set<Long> ids = result.keySet();
        String selectionOneOf = SqlUtil.buildInSelection(strings[1], ids);
        String selection = null;
        // When buildInSelection gives empty text, for example from an empty key set, the method
        // logs and returns without querying.
        if (TextUtils.isEmpty(selectionOneOf)) {
            Logger.debug(strings[6], strings[31]);
        } else {
            // The whole query text is strings[29] followed by the IN selection. It runs with no
            // bind arguments, so the ids are carried inside the text itself.
            selection = new StringBuilder(strings[29]).append(
                    selectionOneOf).toString();
        }
        if (selection == null) {
            Logger.info(strings[6], strings[30]);
            return;
        }
        Cursor cursor = ConversationDb.rawQuery(selection, null);
        fillUserMap(cursor, result);
    }

    /**
     * Updates the row with this id and, on success, syncs conversations using the contact from
     * UserCache rather than anything built from the values. If the cache has no such user,
     * syncUserConversation returns at once and only the table is changed.
     */
    public static Task<Boolean> updateUserValues(final ContentValues values,
                                                  final long uid) {
        if (!ApiHelper.checkInitialized(strings[2])) {
            return Task.forResult(false);
        }

        final String where = SqlUtil.buildSelection(new String[]{strings[1]});

        return ConversationDb.updateAsync(strings[0], values, where, new String[]{String.valueOf(uid)}).continueWith(
                new Callback<Boolean, Boolean>() {
                    public Boolean then(Task<Boolean> t) throws Exception {
                        boolean updated = t.getResult();
                        if (updated) {
                            ContactInfo contactInfo = UserCache.getInstance().getUser(uid);
                            syncUserConversation(contactInfo, values);

                        }
                        return updated;
                    }
                });
    }

    /**
     * Writes one contact synchronously and returns false for a null contact. Update or insert is
     * chosen by a count query on user name plus app key. The flags reach updateUser unchanged,
     * while saveUser writes every flag column whatever they say.
     */
    public static boolean upsertUser(ContactInfo user, boolean syncConversation, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        boolean saveResult;
        if (user == null) {
            Logger.error(strings[6], strings[42]);
            return false;
        } else {
            normalizeGender(user);
            String username = user.getUserName();
            String key = user.getAppKey();
            String selection = SqlUtil.buildSelection(new String[]{strings[3], strings[4]});
            // Without initialization the existence check is skipped and the user is inserted
            if (ApiHelper.checkInitialized(strings[7])
                    && existsUser(ConversationDb.rawQuery(strings[5] + selection,
                    new String[]{username, key}))) {
                saveResult = updateUser(
                        user, syncConversation, withBlacklist, withNoDisturb, withFriend);

            } else {
                saveResult = saveUser(
                        user, syncConversation, withBlacklist, withNoDisturb, withFriend);
            }
        }
        return saveResult;
    }

    /**
     * Reads column strings[24] from each row and keeps the last value, reporting whether it is
     * above zero. A null or empty cursor counts as zero, and the cursor is always closed.
     */
    private static boolean existsUser(Cursor cursor) {
        int count = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return count > 0;
        }
        try {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex(strings[24]));
            }
        } finally {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Updates the row keyed on user name and app key. Only the requested flag groups go into the
     * values, so other flag columns keep their stored contents. Sync runs only when the update
     * succeeded and syncConversation is set.
     */
    private static boolean updateUser(ContactInfo user, final boolean syncConversation, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {

        if (!ApiHelper.checkInitialized(strings[2])) {
            return false;
        }
        if (user != null) {
            final ContentValues contentValues = toContentValues(user, withBlacklist, withNoDisturb, withFriend);
            boolean updSuccess = ConversationDb.update(strings[0], contentValues, SqlUtil.buildSelection(new String[]{strings[3], strings[4]}), new String[]{user.getUserName(), user.getAppKey()});
            if (updSuccess && syncConversation) {
                syncUserConversation(user, contentValues);
            }
            return updSuccess;
        } else {
            return false;
        }
    }

    /**
     * Inserts with all three flag groups, so a new row gets blacklist, no-disturb, friend, note
     * name and note text from the contact. The with* parameters are not used here. Success is a
     * positive row id.
     */
    private static boolean saveUser(ContactInfo user, boolean syncConversation, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        ContentValues contentValues = toContentValues(user, true, true, true);
        long id = ConversationDb.insert(strings[0], contentValues, 4);
        if (id > 0 && syncConversation) {
            syncUserConversation(user, contentValues);
        }
        return id > 0;
    }

    /**
     * Inserts with every flag group and returns the insert task itself, so callers receive the raw
     * row id. Sync runs only for a positive id, before the task is passed on.
     */
    static Task<Long> insertUserAsync(final ContactInfo user) {
        final ContentValues contentValues = toContentValues(user, true, true, true);
        return ConversationDb.insertAsync(strings[0], contentValues).continueWithTask(
                new Callback<Long, Task<Long>>() {
                    public Task<Long> then(Task<Long> t) throws Exception {
                        if (t.getResult() > 0) {
                            syncUserConversation(user, contentValues);
                        }
                        return t;
                    }
                });
    }

    /**
     * When uninitialized or given a null contact, returns a completed false task without touching
     * the database. Otherwise it mirrors updateUser asynchronously.
     */
    static Task<Boolean> updateUserAsync(final ContactInfo user, final boolean syncConversation, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        if (ApiHelper.checkInitialized(strings[2]) && user != null) {
            final ContentValues contentValues = toContentValues(user, withBlacklist, withNoDisturb, withFriend);
            return ConversationDb.updateAsync(strings[0], contentValues, SqlUtil.buildSelection(new String[]{strings[3], strings[4]}),
                    new String[]{user.getUserName(), user.getAppKey()}).continueWith(new Callback<Boolean, Boolean>() {
                public Boolean then(Task<Boolean> t) throws Exception {
                    boolean updSuccess = t.getResult();
                    if (updSuccess && syncConversation) {
                        syncUserConversation(user, contentValues);
                    }
                    return updSuccess;
                }
            });
        }
        return Task.forResult(false);
    }

    /**
     * Pushes a written contact into conversation state, reading the new values rather than the
     * contact for names. Title priority comes first: a non-empty note name in the values wins.
     * Otherwise a non-empty nickname is used only if no note name is stored for the id. Otherwise
     * a note name present but empty falls back to the stored nickname. Example: values with note
     * name "" and no nickname, and stored nickname "Kim", give the title "Kim".
     */
    private static void syncUserConversation(ContactInfo user, ContentValues contentValues) {
        if (user == null) {
            return;
        }

        boolean update = false;

        String username = user.getUserName();
        String appKey = user.getAppKey();
        long id = user.getUserID();

        String nickname = contentValues.getAsString(strings[22]);
        String noteName = contentValues.getAsString(strings[20]);
        String toBeUpdatedTitle = null;
        // The note name wins over the nickname as conversation title
        if (!TextUtils.isEmpty(noteName)) {
            update = true;
            toBeUpdatedTitle = noteName;
            Logger.debug(strings[6], strings[33]);
        } else if (!TextUtils.isEmpty(nickname)) {
            // A stored note name outranks a new nickname, so the title is left unchanged.
            String storedNoteName = queryStringWhere(strings[1], new String[]{String.valueOf(id)}, strings[20]);
            if (TextUtils.isEmpty(storedNoteName)) {
                update = true;
                toBeUpdatedTitle = nickname;
                Logger.debug(strings[6], strings[36]);
            }
        } else if (noteName != null) {

            String nick = queryStringWhere(strings[1], new String[]{String.valueOf(id)}, strings[22]);
            if (!TextUtils.isEmpty(nick)) {
                update = true;
                toBeUpdatedTitle = nick;
                Logger.debug(strings[6], strings[32]);
            }
        }

        if (update) {
            Logger.debug(strings[6], new StringBuilder(strings[34]).append(toBeUpdatedTitle).toString());
            ConversationManager.getInstance().setConversationTitle(ConversationType.single,
                    username, appKey, toBeUpdatedTitle);
        }
        // Avatar, user-info and id-cache updates below run whether or not the title changed.
        if (user.getAvatarFile() != null) {
            Logger.debug(strings[6], new StringBuilder(strings[35]).append(user.getAvatarFile()).toString());
            ConversationStore.updateAvatar(ConversationType.single,
                    username, appKey, user.getAvatarFile().getAbsolutePath());
        }
        ConversationManager.getInstance().updateUserInfo(username, appKey, contentValues);
        // Notifies only when the values include column strings[10]. toContentValues adds that
        // column only when withNoDisturb is set, so updates without that flag send no notice.
        if (contentValues.containsKey(strings[10])) {
            Constants.notifyNoDisturbChanged();
        }
        IdGenerator.cacheUserId(username, appKey, id);
    }


    /**
     * Always writes the base profile columns. Blacklist and no-disturb are added only when their
     * flags are set, and friend state, note name and note text are added together only with
     * withFriend. A column left out here is left as stored by an update; the inserts here always
     * pass true for every flag.
     */
    static ContentValues toContentValues(ContactInfo user, boolean withBlacklist, boolean withNoDisturb, boolean withFriend) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[1], user.getUserID());
        contentValues.put(strings[3], user.getUserName());
        contentValues.put(strings[22], user.getNickname());
        contentValues.put(strings[15], user.getSignature());
        contentValues.put(strings[14], user.getGenderString());
        contentValues.put(strings[16], user.getBirthdayString());
        contentValues.put(strings[23], user.getRegion());
        contentValues.put(strings[17], user.getAvatar());
        contentValues.put(strings[4], user.getAppKey());
        contentValues.put(strings[19], user.getStar());
        contentValues.put(strings[18], user.getAddress());
        contentValues.put(strings[11], user.getmTime());
        contentValues.put(strings[13], user.getExtrasJson());
        if (withBlacklist) {
            contentValues.put(strings[12], user.getBlacklist());
        }
        if (withNoDisturb) {
            contentValues.put(strings[10], user.getNoDisturb());
        }
        if (withFriend) {
            contentValues.put(strings[21], user.isFriend() ? 1 : 0);
            contentValues.put(strings[20], user.getNotename());
            contentValues.put(strings[9], user.getNoteText());
        }
        return contentValues;
    }

    /**
     * Asynchronous upsert: counts rows with the same user name and app key, then SaveCallback
     * updates if one exists and inserts otherwise. When uninitialized the count is skipped and the
     * contact is inserted. A null contact gives a completed false task.
     */
    public static Task<Boolean> saveUser(ContactInfo userInfo) {
        if (userInfo == null) {
            Logger.error(strings[6], strings[8]);
            return Task.forResult(false);
        }
        normalizeGender(userInfo);
        String username = userInfo.getUserName();
        String key = userInfo.getAppKey();
        String selection = SqlUtil.buildSelection(new String[]{strings[3], strings[4]});

        return (ApiHelper.checkInitialized(strings[7])
                ? ConversationDb.rawQueryAsync(strings[5] + selection,
                new String[]{username, key}).continueWith(new Callback<Cursor, Boolean>() {
                    public Boolean then(Task<Cursor> t) throws Exception {
                        return existsUser(t.getResult());
                    }

                }) : Task.forResult(false)).continueWithTask(
                new SaveCallback(userInfo));
    }

    /**
     * Applies one set of values to every id in a single update, then syncs each id's contact from
     * UserCache. Ids missing from the cache are skipped inside syncUserConversation. A completed
     * false task is returned when uninitialized or when the collection is null or empty.
     */
    public static Task<Boolean> updateUsers(final Collection<Long> userIds, final ContentValues values) {
        if (!ApiHelper.checkInitialized(strings[2])) {
            return Task.forResult(false);
        }
        if (userIds == null || userIds.isEmpty()) {
            return Task.forResult(false);
        }

        String where = SqlUtil.buildInSelection(strings[1], userIds);

        return ConversationDb.updateAsync(strings[0], values, where, null).continueWith(
                new Callback<Boolean, Boolean>() {
                    public Boolean then(Task<Boolean> t) throws Exception {
                        boolean updated = t.getResult();
                        if (updated) {
                            Iterator<Long> i = userIds.iterator();
                            while (i.hasNext()) {
                                ContactInfo contactInfo = UserCache.getInstance().getUser(i.next());
                                syncUserConversation(contactInfo, values);
                            }
                        }

                        return updated;
                    }
                });
    }

    /**
     * Upserts each contact inside one ConversationDb transaction, in list order. False results
     * from upsertUser are ignored, and the task carries no value.
     */
    public static Task<Void> saveUsers(final List<ContactInfo> list, final boolean syncConversation, final boolean withBlacklist, final boolean withNoDisturb, final boolean withFriend) {
        return ConversationDb.runInTransaction(new ConversationDb.TransactionCallback() {
            // This field shadows the class table inside the callback, so strings[0] to strings[2]
            // here refer only to these three entries.
            private final String[] strings = decodeStrings(new String[]{"", "", ""},
                    new int[]{21, 45, 68, 87, 106});

            public Void execInTransaction(SqliteSession db) throws JMessageException {
                Logger.debug(strings[1], strings[2]);
                for (ContactInfo userInfo : list) {
                    upsertUser(userInfo, syncConversation, withBlacklist, withNoDisturb, withFriend);
                }
                Logger.debug(strings[1], strings[0]);
                return null;
            }
        });
    }

    /**
     * Converts every row into a ContactInfo. It returns an empty list, never null, when the cursor
     * is null or has no rows, and always closes the cursor.
     */
    private static List<UserInfo> cursorToUserInfos(Cursor cursor) {
        List<UserInfo> result = new ArrayList<UserInfo>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                ContactInfo user = cursorToUser(cursor);
                result.add(user);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Reads the id column of the first row only, and returns 0 when there is no row.
     */
    private static long cursorToUserId(Cursor cursor) {
        long result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex(strings[1]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The loop keeps overwriting the result, so the contact returned comes from the last row, or
     * null when there are none.
     */
    private static ContactInfo cursorToFirstUser(Cursor cursor) {
        ContactInfo result = null;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                result = cursorToUser(cursor);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Slot 0 holds the user name and slot 1 the app key. Both stay null when no row is returned.
     */
    private static String[] cursorToNameAndKey(Cursor cursor) {
        String[] result = new String[2];
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                result[0] = cursor.getString(cursor.getColumnIndex(strings[3]));
                result[1] = cursor.getString(cursor.getColumnIndex(strings[4]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Starts from an empty string, so "no row" differs from a stored NULL, which getString returns
     * as null.
     */
    private static String readStringColumn(Cursor cursor, String column) {
        String result = "";
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(column));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns 0 for no row, which callers cannot tell apart from a stored 0.
     */
    private static int readIntColumn(Cursor cursor, String column) {
        int result = 0;
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(column));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Uses the given database rather than ConversationDb and projects only the id column. The
     * match is on user name alone, so with several same-named rows under different app keys, the
     * id comes from whichever row the cursor returns first. Returns 0 when uninitialized or when
     * nothing matches.
     */
    public static long queryUserId(SQLiteDatabase db, String username) {
        long result = 0;
        if (!ApiHelper.checkInitialized(strings[39])) {
            return result;
        }
        String where = SqlUtil.buildSelection(new String[]{strings[3]});
        Cursor cursor = db.query(strings[0], new String[]{strings[1]}, where,
                new String[]{username}, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }

        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex(strings[1]));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
