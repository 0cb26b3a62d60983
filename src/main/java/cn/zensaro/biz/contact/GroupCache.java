/*
 * Keeps an in-memory cache of group entities keyed by group id in front of the group database
 * stores, reached through a single shared instance. getGroupInfo is the only path that fills the
 * cache: on a miss it loads the row from ContactDb and stores it. Each instance update method
 * writes to the store first and, only when the store reports success, patches the cached entity if
 * one is present, so writes never add new cache entries. The static helpers forward straight to
 * GroupStore or GroupFieldStore and leave the cache alone.
 */
package cn.zensaro.biz.contact;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.common.log.Logger;
import cn.zensaro.util.cache.Cache;
import cn.zensaro.util.cache.impl.MemoryCache;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupInfo;
import cn.zensaro.biz.chatroom.GroupMemberImpl;
import cn.zensaro.biz.conversation.ContactDb;
import cn.zensaro.biz.conversation.GroupFieldStore;
import cn.zensaro.biz.conversation.GroupStore;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupCache {
    /**
     * Fixed-position table filled by the static block; its entries serve as ContentValues keys and
     * as one log message, so a slot number must match the same entry everywhere it is used.
     */
    private static final String[] STRINGS;
    private static final String TAG = GroupCache.class.getSimpleName();
    private static GroupCache instance = null;
    /**
     * Holds only entities that getGroupInfo has loaded; the update methods patch entries here but
     * never insert them.
     */
    private Cache<Long, GroupEntity> groupCache = new MemoryCache<>();

    static {
        // Decodes the obfuscated string table.
        String[] decoded = new String[12];
        int index = 0;
        String encoded = "";
        int step = -1;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each character is XORed with one of five keys chosen by its position
                        // modulo 5, so the key sequence repeats every five characters.
                        switch (keyPos % 5) {
                            case 0:
                                key = 120;
                                break;
                            case 1:
                                key = 3;
                                break;
                            case 2:
                                key = 39;
                                break;
                            case 3:
                                key = 114;
                                break;
                            default:
                                key = 55;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    state = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // The step counter starts at -1, so the default branch fills slot 0 first;
                    // cases 0 to 9 then fill slots 1 to 10, and case 10 fills slot 11 and
                    // publishes the array as STRINGS.
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            decoded[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    private GroupCache() {
    }

    /**
     * The method modifier and the inner block both lock GroupCache.class, so only one instance is
     * ever created and every caller gets that same object.
     */
    public static synchronized GroupCache getInstance() {
        GroupCache groupCache;
        synchronized (GroupCache.class) {
            if (instance == null) {
                instance = new GroupCache();
            }
            groupCache = instance;
        }
        return groupCache;
    }

    public static void updateStatus(long groupId, int status) {
        GroupStore.updateStatus(groupId, status);
    }

    /**
     * The flag bit value and the acting user id travel in ContentValues under fixed table keys,
     * while the flags argument goes to the store as a separate parameter.
     */
    public static void updateFlags(long groupId, int flags, boolean bitOn, long userId) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[10], bitOn);
        values.put(STRINGS[11], userId);
        GroupStore.updateGroupValues(groupId, flags, values);
    }

    /**
     * Inserts only when no row exists for the group id, so an existing stored group is never
     * overwritten here.
     */
    public static void saveGroup(GroupInfo group) {
        if (!GroupStore.exists(group.getGroupID())) {
            GroupStore.insertGroup(group);
        }
    }

    public static void deleteGroup(long groupId) {
        GroupStore.removeGroup(groupId);
    }

    /**
     * Announcements are saved when the group has no stored row, or when removing its existing row
     * succeeds; if that removal returns false, nothing is saved.
     */
    public static <T extends GroupAnnouncement> void saveAnnouncements(long groupId, Collection<T> announcements) {
        if (!GroupStore.exists(groupId) || GroupStore.removeGroup(groupId)) {
            GroupStore.saveAnnouncements(announcements);
        }
    }

    public static List<GroupInfo> getGroupMembers(long groupId) {
        return GroupStore.loadGroupInfos(new ArrayList(), groupId);
    }

    public static List<GroupAnnouncement> getAnnouncements(long groupId) {
        return GroupStore.loadAnnouncements(new ArrayList(), groupId);
    }

    /**
     * Returns true when either the group info or the member list has not yet been fetched; both
     * must be fetched for it to return false.
     */
    public static boolean needsRefresh(long groupId) {
        return !GroupFieldStore.isInfoFetched(groupId) || !GroupFieldStore.isMemberListFetched(groupId);
    }

    public static boolean isGroupNotSaved(long groupId) {
        return !GroupStore.exists(groupId);
    }

    private GroupEntity getCached(long groupId) {
        return (GroupEntity) this.groupCache.get(groupId);
    }

    /**
     * Rebuilds the conversation title only for groups that have no name. A new title is set if the
     * conversation title is empty, equals the target id ignoring case, or the group has at most
     * five members. For example, a three-member group keeps getting rebuilt titles, while an
     * eight-member group titled "Team" keeps "Team".
     */
    private void refreshTitle(long groupId) {
        // Going through getGroupInfo rather than the cache may load the group from the database
        // and cache it as a side effect.
        GroupEntity group = getGroupInfo(groupId);
        Conversation conv = ConversationManager.getInstance().getOrCreateGroupConversation(groupId);
        if (group != null && TextUtils.isEmpty(group.getGroupName()) && conv != null) {
            if (TextUtils.isEmpty(conv.getTitle()) || conv.getTitle().equalsIgnoreCase(conv.getTargetId()) || group.getMemberList().size() <= 5) {
                Logger.debug(TAG, STRINGS[8]);
                ConversationManager.getInstance().setConversationTitle(ConversationType.group, String.valueOf(groupId), "", group.buildTitle(conv.getTitle()));
            }
        }
    }

    /**
     * Synchronized on the instance so that concurrent misses for the same id do not both load and
     * insert. The entity is cached under its own group id, and a null load result is never cached,
     * so a missing group is queried again on each call.
     */
    public final synchronized GroupEntity getGroupInfo(long groupId) {
        GroupEntity groupEntity = getCached(groupId);
        if (groupEntity == null) {
            groupEntity = ContactDb.loadGroup(groupId);
            if (groupEntity != null) {
                this.groupCache.put(Long.valueOf(groupEntity.getGroupID()), groupEntity);
            }
        }
        return groupEntity;
    }

    public final void updateOwner(long groupId, long ownerId) {
        long oldOwner = GroupFieldStore.getOwner(groupId);
        // Skips the store when the owner is unchanged; the store gets both the old and new owner,
        // and the cache changes only if the store accepts the change.
        if (oldOwner != ownerId && GroupFieldStore.setOwner(groupId, oldOwner, ownerId)) {
            GroupEntity groupEntity = getCached(groupId);
            if (groupEntity != null) {
                groupEntity.updateOwner(oldOwner, ownerId);
            }
        }
    }

    public final void updateGroupName(long groupId, long sender, String name) {
        // A null name is ignored entirely, and the cached entity is updated only after the store
        // accepts the new name.
        if (name != null && GroupFieldStore.setGroupName(groupId, sender, name)) {
            GroupEntity groupEntity = getCached(groupId);
            if (groupEntity != null) {
                groupEntity.updateGroupName(sender, name);
            }
        }
    }

    public final void updateMemberList(long groupId, Collection<Long> members) {
        if (members != null) {
            GroupEntity groupEntity = getCached(groupId);
            // If the list contains the current user, every stored member row is cleared and the
            // cached member list is emptied. For example, with the current user 5, members {5, 7}
            // clear everything, while {7, 9} go through the store call below.
            if (members.contains(AppConfig.getUserId())) {
                GroupFieldStore.clearMembers(groupId);
                if (groupEntity != null) {
                    groupEntity.replaceMembers(null);
                    return;
                }
                return;
            }
            // When the store call succeeds, the cached entity drops exactly the listed ids.
            if (GroupFieldStore.replaceMemberIds(groupId, members) && groupEntity != null) {
                groupEntity.removeMembers(members);
            }
        }
    }

    public final void updateMemberLevels(long groupId, List<Long> userIds, int level) {
        // Null or empty id lists are ignored; otherwise one ContentValues with the single level
        // column is applied to every listed member.
        if (userIds != null && userIds.size() > 0) {
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[0], level);
            if (GroupFieldStore.updateMembers(groupId, userIds, cv)) {
                GroupEntity groupEntity = getCached(groupId);
                if (groupEntity != null) {
                    groupEntity.updateMemberLevels(userIds, level);
                }
            }
        }
    }

    public final void updateMemberMute(long groupId, List<Long> userIds, boolean muted) {
        // Same pattern as updateMemberLevels, but it writes the mute column instead of the level.
        if (userIds != null && userIds.size() > 0) {
            ContentValues cv = new ContentValues();
            cv.put(STRINGS[9], muted);
            if (GroupFieldStore.updateMembers(groupId, userIds, cv)) {
                GroupEntity groupEntity = getCached(groupId);
                if (groupEntity != null) {
                    groupEntity.updateMemberMute(userIds, muted);
                }
            }
        }
    }

    /**
     * A null map clears both the stored and the cached members. A non-null map is saved only when
     * the group info has not been fetched yet or the store already holds member info; otherwise
     * the call does nothing.
     */
    public final void replaceMembers(long groupId, Map<Long, GroupMemberImpl> members) {
        GroupEntity groupEntity = getCached(groupId);
        if (members != null) {
            if ((!GroupFieldStore.isInfoFetched(groupId) || GroupFieldStore.hasMemberInfo(groupId)) && GroupFieldStore.saveMembers(groupId, members.values())) {
                if (groupEntity != null) {
                    groupEntity.replaceMembers(members);
                    // After the member swap, the entity refreshes itself, and the title is then
                    // re-evaluated even when the group was not cached.
                    groupEntity.refresh();
                }
                refreshTitle(groupId);
                return;
            }
            return;
        }
        GroupFieldStore.clearMembers(groupId);
        if (groupEntity != null) {
            groupEntity.replaceMembers(null);
        }
    }

    public final boolean updateGroup(long groupId, ContentValues cv) {
        if (ContactDb.updateGroupRow(groupId, cv)) {
            GroupEntity groupEntity = getCached(groupId);
            if (groupEntity != null) {
                // Only keys present in cv are copied into the cached entity; absent keys leave its
                // fields unchanged. The method returns true on a successful database update
                // whether or not the group was cached.
                if (cv.containsKey(STRINGS[7])) {
                    groupEntity.setGroupName(cv.getAsString(STRINGS[7]));
                }
                if (cv.containsKey(STRINGS[6])) {
                    groupEntity.setDescription(cv.getAsString(STRINGS[6]));
                }
                if (cv.containsKey(STRINGS[3])) {
                    groupEntity.setStatus(cv.getAsInteger(STRINGS[3]).intValue());
                }
                if (cv.containsKey(STRINGS[2])) {
                    groupEntity.setFlags(cv.getAsInteger(STRINGS[2]));
                }
                if (cv.containsKey(STRINGS[1])) {
                    groupEntity.setAvatar(cv.getAsString(STRINGS[1]));
                }
                if (cv.containsKey(STRINGS[4])) {
                    groupEntity.setMaxMembers(cv.getAsInteger(STRINGS[4]).intValue());
                }
                if (cv.containsKey(STRINGS[5])) {
                    groupEntity.setPrivacy(cv.getAsInteger(STRINGS[5]).intValue());
                }
            }
            return true;
        }
        return false;
    }

    public final boolean updateGroupSettings(GroupEntity settings, boolean changeDnd, boolean changeIgnore) {
        // A null settings object or a failed database write returns false without touching the
        // cache. On success, the cached entity takes over only the parts selected by changeDnd and
        // changeIgnore.
        if (settings == null || !ContactDb.updateGroupSettings(settings, changeDnd, changeIgnore)) {
            return false;
        }
        GroupEntity groupEntity = getCached(settings.getGroupID());
        if (groupEntity != null) {
            groupEntity.updateSettings(settings, changeDnd, changeIgnore);
        }
        return true;
    }

    /**
     * After clearing, the next getGroupInfo for any group reloads it from ContactDb.
     */
    public final void clearCache() {
        this.groupCache.clear();
    }

    public final void addGroupMembers(long groupId, Map<Long, GroupMemberImpl> members) {
        // Members are added only once the group info has been fetched, and members must be
        // non-null in that case because its values are read for the save.
        if (GroupFieldStore.isInfoFetched(groupId) && GroupFieldStore.saveMembers(groupId, members.values())) {
            GroupEntity groupEntity = getCached(groupId);
            if (groupEntity != null) {
                groupEntity.addMembers(members);
            }
            refreshTitle(groupId);
        }
    }
}
