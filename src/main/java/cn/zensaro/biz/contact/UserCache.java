/*
 * Keeps an in-memory map of contact records keyed by user id in front of UserStorage, a
 * database-backed store. Reads check the map first and fall back to storage, caching whatever
 * storage returns. Each update method writes to the database first, then patches the cached
 * ContactInfo in place if one is present; uncached users are simply read fresh on their next
 * lookup. Column names and where clauses come from two string tables decoded once at class load.
 * All instance methods share one map through the lazily created singleton.
 */
package cn.zensaro.biz.contact;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtil;
import cn.zensaro.storage.cache.Cache;
import cn.zensaro.storage.cache.impl.SimpleCache;
import cn.zensaro.storage.db.Transaction;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.chatroom.ContactInfo;
import cn.zensaro.biz.conversation.ConversationDb;
import cn.zensaro.biz.conversation.UserStorage;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.model.UserInfo.Field;
import cn.jpush.im.android.api.model.UserInfo.Gender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class UserCache {
   // XOR keys for the encoded string tables below
   private static final int[] STRING_KEY = {15, 54, 42, 105, 69};
   private static final int[] TRANSACTION_STRING_KEY = {42, 50, 106, 82, 52};
   /**
    * Column names and where clauses for the update methods, by index; the same index always names
    * the same column, so index 2 is written by updateMuted, updateMutedBatch and resetMuted, index
    * 6 by the starred methods, and indexes 11, 9 and 3 by updateContactFlag, updateNotename and
    * updateNoteText.
    */
   private static final String[] strings = decodeStrings(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""}, STRING_KEY);
   /**
    * Used only by updateContacts: indexes 0 and 1 are column keys rewritten per contact, and
    * indexes 2 to 4 build the log tag and message.
    */
   private static final String[] transactionStrings = decodeStrings(new String[]{"", "", "", "", ""}, TRANSACTION_STRING_KEY);
   private static UserCache instance = null;
   /**
    * Holds the same ContactInfo objects that getUser hands out, so an in-place update here is
    * visible to any caller still holding a returned record.
    */
   private Cache<Long, ContactInfo> userMap = new SimpleCache<>();

   private UserCache() {
   }

   /**
    * XORs each character with the key entry at its position modulo the key length, so with a
    * five-entry key the character at position 6 uses key[1], since 6 % 5 = 1.
    */
   private static String[] decodeStrings(String[] encoded, int[] key) {
      String[] decoded = new String[encoded.length];
      for(int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         for(int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
         }
         // Interning makes each decoded name the single shared instance of that string.
         decoded[n] = new String(chars).intern();
      }
      return decoded;
   }

   /**
    * This and the other static helpers go straight to UserStorage and never read or fill the
    * cache.
    */
   public static long findUserId(SQLiteDatabase db, String userName) {
      return UserStorage.queryUserId(db, userName);
   }

   /**
    * Synchronized so that concurrent first calls cannot create two instances with separate maps.
    */
   public static synchronized UserCache getInstance() {
      if(instance == null) {
         instance = new UserCache();
      }

      return instance;
   }

   public static int getUserFlags(long idx) {
      return UserStorage.getBlacklistById(idx);
   }

   public static long queryUserId(String userName, String appKey) {
      return UserStorage.findUserId(userName, appKey);
   }

   public static List<UserInfo> getAllUsers() {
      return UserStorage.getAllUsers();
   }

   /**
    * Skips entries whose key or value is null, so ids that storage could not resolve are never
    * cached; it returns true whatever the input.
    */
   private boolean cacheUsers(Map<Long, ContactInfo> users) {
      Iterator<Entry<Long, ContactInfo>> iterator = users.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry<Long, ContactInfo> entry = iterator.next();
         if(entry.getKey() != null && entry.getValue() != null) {
            this.userMap.put(entry.getKey(), entry.getValue());
         }
      }

      return true;
   }

   public static int getUserType(long idx) {
      return UserStorage.getNoDisturbById(idx);
   }

   /**
    * Keys the entry by the record's own user id, not by the id the caller looked up.
    */
   private boolean cacheUser(ContactInfo user) {
      if(user != null) {
         this.userMap.put(Long.valueOf(user.getUserID()), user);
         return true;
      } else {
         return false;
      }
   }

   public static int getUserState(long idx) {
      return UserStorage.getFriendFlagById(idx);
   }

   public static String getUserName(long idx) {
      return UserStorage.getNoteNameById(idx);
   }

   public static String getUserAvatar(long idx) {
      return UserStorage.getNoteTextById(idx);
   }

   public static String[] getUserTags(long idx) {
      return UserStorage.getUserKeyById(idx);
   }

   private ContactInfo getCachedUser(long idx) {
      return this.userMap.get(idx);
   }

   /**
    * Read-through lookup: a cache hit returns the shared cached object, and a miss asks storage
    * and caches a non-null result.
    */
   public final ContactInfo getUser(long idx) {
      ContactInfo ci = this.getCachedUser(idx);
      if(ci == null) {
         // A null from storage is not cached, so repeated lookups of an unknown id hit the
         // database each time.
         ci = UserStorage.findUserById(idx);
         if(ci != null) {
            this.cacheUser(ci);
         }
      }

      return ci;
   }

   public final ContactInfo getUserByAppKey(String userName, String appKey) {
      // The id is derived from userName and appKey by IdGenerator, then resolved the same way as
      // in getUser.
      long idx = IdGenerator.generateUserId(userName, appKey);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci == null) {
         ci = UserStorage.findUserById(idx);
         if(ci != null) {
            this.cacheUser(ci);
         }
      }

      return ci;
   }

   /**
    * Batch read-through lookup that returns null for a null collection and otherwise a list that
    * never contains null.
    */
   public final List<ContactInfo> getUsers(Collection<Long> userIdList) {
      List<ContactInfo> userList = null;
      if(userIdList != null) {
         // A LinkedHashMap keeps the input order and collapses duplicate ids, so ids [5, 7, 5]
         // give at most two entries, in the order 5, 7.
         Map<Long, ContactInfo> usersMap = new LinkedHashMap<>();
         Map<Long, ContactInfo> missed = new HashMap<>();
         userList = new ArrayList<>();

         for(Long idx : userIdList) {
            ContactInfo user = this.getCachedUser(idx);
            usersMap.put(idx, user);
            if(user == null) {
               // Only ids with no cached record go into the map passed to storage, each with a
               // null placeholder value.
               missed.put(idx, null);
            }
         }

         if(missed.size() > 0) {
            // Storage is called once for all misses; cacheUsers then caches only the entries that
            // came back non-null.
            UserStorage.loadUsers(missed);
            this.cacheUsers(missed);
            // Overwrites the null placeholders in usersMap without changing order; if id 7 is
            // still null after loading, the result for [5, 7, 5] is just [user 5].
            usersMap.putAll(missed);
         }

         userList.addAll(usersMap.values());
         userList.removeAll(Collections.singleton(null));
      }

      return userList;
   }

   /**
    * Builds one ContentValues row from infos, whose keys are used directly as column names, writes
    * it, then mirrors the known profile fields onto the cached record.
    */
   public final void updateUserInfo(final long idx, final Map<String, Object> infos) {
      ContentValues newVal = new ContentValues();

      for(Entry<String, Object> info : infos.entrySet()) {
         // The extras value is serialized to JSON; every other value is stored as its
         // String.valueOf text, so null becomes "null".
         if(UserInfo.Field.extras.toString().equals(info.getKey())) {
            newVal.put(info.getKey(), JsonUtil.toJson(info.getValue()));
         } else {
            newVal.put(info.getKey(), String.valueOf(info.getValue()));
         }
      }

      // The database is written before the cache is touched, so an uncached user is simply
      // reloaded on the next lookup.
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         if(infos.containsKey(Field.address.toString())) {
            ci.setAddress((String)infos.get(Field.address.toString()));
         }
         if(infos.containsKey(Field.birthday.toString())) {
            ci.setBirthday((String)infos.get(Field.birthday.toString()));
         }
         if(infos.containsKey(Field.gender.toString())) {
            // The gender value must be an Integer here, and address, birthday, region, nickname
            // and signature must be Strings, or the cast throws.
            ci.setGender(Gender.get((Integer)infos.get(Field.gender.toString())));
         }
         if(infos.containsKey(Field.region.toString())) {
            ci.setRegion((String)infos.get(Field.region.toString()));
         }
         if(infos.containsKey(Field.nickname.toString())) {
            ci.setNickname((String)infos.get(Field.nickname.toString()));
         }
         if(infos.containsKey(Field.signature.toString())) {
            ci.setSignature((String)infos.get(Field.signature.toString()));
         }
         if(infos.containsKey(Field.extras.toString())) {
            // Extras must be a Map here, while the database row gets its JSON form.
            ci.setUserExtras((Map)infos.get(Field.extras.toString()));
         }
      }

   }

   /**
    * Same write-then-patch pattern as the other single-field setters, which all return true
    * whatever the update touched.
    */
   public final boolean updateFlag(final long idx, int flag) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[14], flag);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setFlag(flag);
      }

      return true;
   }

   public final boolean updateGender(final long idx, Gender gender) {
      // Gender is stored as its enum ordinal in string form, so the first constant becomes "0".
      String newVal = String.valueOf(gender.ordinal());
      ContentValues values = new ContentValues();
      values.put(strings[15], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setGender(gender);
      }

      return true;
   }

   public final boolean updateNickname(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[17], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setNickname(newVal);
      }

      return true;
   }

   public final boolean updateMuted(final long idx, boolean muted) {
      ContentValues newVal = new ContentValues();
      // The boolean is stored as 1 or 0, and the cached record gets the same int.
      newVal.put(strings[2], muted?1:0);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setMuted(muted?1:0);
      }

      return true;
   }

   /**
    * Saves the whole record, then merges it into any cached copy with the three flags passed as
    * false; a null record returns false without writing.
    */
   public final boolean updateUser(final ContactInfo info) {
      if(info != null) {
         UserStorage.saveUser(info);
         ContactInfo ci = this.getCachedUser(info.getUserID());
         if(ci != null) {
            ci.updateFrom(info, false, false, false);
         }

         return true;
      } else {
         return false;
      }
   }

   public final boolean updateMutedBatch(final Collection<Long> userIdList, boolean muted) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[2], muted?1:0);
      // One storage call updates every listed id; the loop then patches only those ids that are
      // cached.
      UserStorage.updateUsers(userIdList, newVal);
      Iterator<Long> iterator = userIdList.iterator();

      while(iterator.hasNext()) {
         Long idx = iterator.next();
         ContactInfo ci = this.getCachedUser(idx);
         if(ci != null) {
            ci.setMuted(muted?1:0);
         }
      }

      return true;
   }

   /**
    * The same flags go to storage and to updateFrom, so the database and the cached copies apply
    * the same merge rules.
    */
   public final boolean updateUsers(List<ContactInfo> infos, boolean avatarFlag, boolean friendFlag, boolean inBlacklist, boolean withPost) {
      if(infos != null) {
         UserStorage.saveUsers(infos, avatarFlag, friendFlag, inBlacklist, withPost);
         Iterator<ContactInfo> iterator = infos.iterator();

         while(iterator.hasNext()) {
            ContactInfo info = iterator.next();
            ContactInfo ci = this.getCachedUser(info.getUserID());
            if(ci != null) {
               ci.updateFrom(info, friendFlag, inBlacklist, withPost);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Applies server contact data for many users inside one transaction, marking each as a contact
    * and setting the memo fields that are present.
    */
   public final boolean updateContacts(final Map<Long, JsonModels.ContactInfoEntity> contacts) {
      if(contacts == null) {
         return false;
      } else {
         final ContentValues newVal = new ContentValues();
         // The contact-flag column, the same one updateContactFlag writes, is set to 1 for every
         // entry and stays in newVal across iterations.
         newVal.put(strings[11], 1);
         ConversationDb.Callback cb = new ConversationDb.Callback() {
            @Override
            public final Object execInTransaction(Transaction tx) throws JMessageException {
               for(Entry<Long, JsonModels.ContactInfoEntity> entry : contacts.entrySet()) {
                  long userId = entry.getKey();
                  JsonModels.ContactInfoEntity info = entry.getValue();
                  // Both memo keys are cleared before each entry, because newVal is reused and
                  // would otherwise carry the previous user's memo values into this row.
                  newVal.remove(transactionStrings[1]);
                  newVal.remove(transactionStrings[0]);
                  // A null info or a null memo leaves that column unchanged in the database
                  // instead of clearing it.
                  if(info != null && info.memo_name != null) {
                     newVal.put(transactionStrings[1], info.memo_name);
                  }

                  if(info != null && info.memo_others != null) {
                     newVal.put(transactionStrings[0], info.memo_others);
                  }

                  UserStorage.updateUserValues(newVal, userId);
                  ContactInfo ci = UserCache.this.getCachedUser(userId);
                  if(ci != null) {
                     // The cached flag is set even when info is null, matching the row, which
                     // always gets the flag column.
                     ci.setContactFlag(true);
                     if(info != null && info.memo_name != null) {
                        ci.setNotename(info.memo_name);
                     }

                     if(info != null && info.memo_others != null) {
                        ci.setNoteText(info.memo_others);
                     }
                  }

                  // Logs the user id and the full row written for each entry.
                  Logger.log(transactionStrings[3], transactionStrings[2] + userId + transactionStrings[4] + newVal);
               }

               return null;
            }
         };
         // Runs the callback through ConversationDb's transaction helper; true is returned once
         // that call returns.
         ConversationDb.runInTransaction(cb);
         return true;
      }
   }

   public final boolean updateNotename(final long idx, String noteName) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[9], noteName);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setNotename(noteName);
      }

      return true;
   }

   public final boolean updateStarred(final long idx, boolean starredFlag) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[6], starredFlag?1:0);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setStarred(starredFlag?1:0);
      }

      return true;
   }

   /**
    * Upserts the record with the first flag set to true and the other three false, and patches the
    * cache only if the upsert reports success; the result is false for null input or a failed
    * save.
    */
   public final boolean removeUser(final ContactInfo info) {
      boolean result = false;
      if(info != null) {
         boolean saved = UserStorage.upsertUser(info, true, false, false, false);
         if(saved) {
            result = saved;
            ContactInfo ci = this.getCachedUser(info.getUserID());
            if(ci != null) {
               ci.updateFrom(info, false, false, false);
            }
         }
      }

      return result;
   }

   /**
    * Undoes contact status for the listed ids by zeroing the contact flag and emptying the note
    * name and note text columns, then does the same to the cached copies.
    */
   public final boolean clearNotes(final Collection<Long> userIdList) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[11], 0);
      newVal.put(strings[9], "");
      newVal.put(strings[3], "");
      UserStorage.updateUsers(userIdList, newVal);
      Iterator<Long> iterator = userIdList.iterator();

      while(iterator.hasNext()) {
         Long idx = iterator.next();
         ContactInfo ci = this.getCachedUser(idx);
         if(ci != null) {
            ci.setContactFlag(false);
            ci.setNotename("");
            ci.setNoteText("");
         }
      }

      return true;
   }

   public final boolean updateStarredBatch(final Collection<Long> userIdList, boolean starredFlag) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[6], starredFlag?1:0);
      UserStorage.updateUsers(userIdList, newVal);
      Iterator<Long> iterator = userIdList.iterator();

      while(iterator.hasNext()) {
         Long idx = iterator.next();
         ContactInfo ci = this.getCachedUser(idx);
         if(ci != null) {
            ci.setStarred(starredFlag?1:0);
         }
      }

      return true;
   }

   /**
    * Clears the muted column with a table-wide update, then zeroes muted on every cached record so
    * the map matches the database.
    */
   public final boolean resetMuted() {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[2], 0);
      // The table name and where clause come from the decoded table rather than from UserStorage.
      ConversationDb.update(strings[1], newVal, strings[0], (String[])null);
      Iterator<ContactInfo> iterator = this.userMap.values().iterator();

      while(iterator.hasNext()) {
         ContactInfo ci = iterator.next();
         if(ci != null) {
            ci.setMuted(0);
         }
      }

      return true;
   }

   public final boolean updateNoteText(final long idx, String noteText) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[3], noteText);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setNoteText(noteText);
      }

      return true;
   }

   public final boolean updateContactFlag(final long idx, boolean isContact) {
      int contactFlag = isContact?1:0;
      ContentValues newVal = new ContentValues();
      newVal.put(strings[11], contactFlag);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setContactFlag(isContact);
      }

      return true;
   }

   /**
    * Table-wide counterpart of updateStarredBatch, with the where clause at index 5.
    */
   public final boolean resetStarred() {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[6], 0);
      ConversationDb.update(strings[1], newVal, strings[5], (String[])null);
      Iterator<ContactInfo> iterator = this.userMap.values().iterator();

      while(iterator.hasNext()) {
         ContactInfo ci = iterator.next();
         if(ci != null) {
            ci.setStarred(0);
         }
      }

      return true;
   }

   public final boolean updateSignature(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[16], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setSignature(newVal);
      }

      return true;
   }

   /**
    * Table-wide counterpart of clearNotes, using the where clause at index 10.
    */
   public final boolean clearAllNotes() {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[11], 0);
      newVal.put(strings[9], "");
      newVal.put(strings[3], "");
      ConversationDb.update(strings[1], newVal, strings[10], (String[])null);
      Iterator<ContactInfo> iterator = this.userMap.values().iterator();

      while(iterator.hasNext()) {
         ContactInfo ci = iterator.next();
         if(ci != null) {
            ci.setContactFlag(false);
            ci.setNotename("");
            ci.setNoteText("");
         }
      }

      return true;
   }

   public final boolean updateBirthday(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[4], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setBirthday(newVal);
      }

      return true;
   }

   /**
    * Drops every cached record; later lookups reload from storage, and records already handed out
    * stop receiving in-place updates.
    */
   public final void clearCache() {
      this.userMap.clear();
   }

   public final boolean updateRegion(final long idx, String region) {
      ContentValues newVal = new ContentValues();
      newVal.put(strings[13], region);
      UserStorage.updateUserValues(newVal, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setRegion(region);
      }

      return true;
   }

   public final boolean updateAddress(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[12], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setAddress(newVal);
      }

      return true;
   }

   /**
    * Stores the given path string as is in both the row and the cached record.
    */
   public final boolean updateAvatarPath(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[8], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setAvatarPath(newVal);
      }

      return true;
   }

   /**
    * Unlike updateUserInfo, which JSON-encodes a Map, this stores the given string unchanged and
    * passes it to setExtras.
    */
   public final boolean updateExtras(final long idx, String newVal) {
      ContentValues values = new ContentValues();
      values.put(strings[7], newVal);
      UserStorage.updateUserValues(values, idx);
      ContactInfo ci = this.getCachedUser(idx);
      if(ci != null) {
         ci.setExtras(newVal);
      }

      return true;
   }
}
