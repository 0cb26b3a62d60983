/*
 * Tracks, per group id, the set of member user ids in a HashMap, loading each set lazily from
 * GroupService with a key built by getGroupKey. The adding methods first pass the set and key to
 * ApiHelper.trimSet, then persist through GroupService and return its Task. hasMember and
 * removeExistingMembers answer queries from the same sets, and cacheMember changes only memory.
 * clear drops every set, so the next access reloads from GroupService.
 */
package cn.zensaro.biz.contact;

import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.conversation.GroupService;
import cn.zensaro.biz.request.proto.MessageProto;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GroupMemberCache {
    private static final String[] STRINGS;
    private static GroupMemberCache instance;
    /**
     * The map's instance methods are not synchronized, and the loaded sets are shared by reference
     * with the callers' operations.
     */
    private Map<Long, Set<Long>> groupMembers = new HashMap();

    static {
        // Decodes the obfuscated string table.
        String[] decoded = new String[6];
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
                        switch (keyPos % 5) {
                            case 0:
                                key = 64;
                                break;
                            case 1:
                                key = 71;
                                break;
                            case 2:
                                key = 9;
                                break;
                            case 3:
                                key = 44;
                                break;
                            default:
                                key = 21;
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

    private GroupMemberCache() {
    }

    public static synchronized GroupMemberCache getInstance() {
        GroupMemberCache groupMemberCache;
        synchronized (GroupMemberCache.class) {
            if (instance == null) {
                instance = new GroupMemberCache();
            }
            groupMemberCache = instance;
        }
        return groupMemberCache;
    }

    /**
     * Whatever loadMembers returns is stored, so a null result stays cached; hasMember treats a
     * null set as having no members.
     */
    private Set<Long> getMembers(long groupId) {
        Set<Long> members = this.groupMembers.get(groupId);
        if (members == null) {
            members = GroupService.loadMembers(getGroupKey(groupId));
            this.groupMembers.put(groupId, members);
        }
        return members;
    }

    /**
     * Group id 0 maps to a fixed table entry. Any other id is prefixed with another entry,
     * followed by the conversation id built from the decimal id and an empty second argument.
     */
    private static String getGroupKey(long groupId) {
        return 0 != groupId ? new StringBuilder(STRINGS[1]).append(ConversationStore.buildConversationId(String.valueOf(groupId), "")).toString() : STRINGS[0];
    }

    /**
     * The set is trimmed before the add. Returns null instead of a Task when the user is already
     * in the set, so callers must handle a null result.
     */
    public final Task<Long> addMember(long groupId, long userId, long ctime) {
        String groupKey = getGroupKey(groupId);
        Set<Long> members = getMembers(groupId);
        ApiHelper.trimSet(members, groupKey);
        return members.add(userId) ? GroupService.addMember(userId, ctime, groupKey) : null;
    }

    /**
     * Mutates and returns the caller's collection, which must therefore be modifiable. For
     * example, userIds [1, 2, 3] with known members {2} becomes [1, 3]; empty input is only logged
     * and returned as is.
     */
    public final Collection<Long> removeExistingMembers(long groupId, Collection<Long> userIds) {
        if (userIds.isEmpty()) {
            Logger.debug(STRINGS[2], STRINGS[3]);
        } else {
            Set<Long> members = getMembers(groupId);
            Logger.debug(STRINGS[2], new StringBuilder(STRINGS[5]).append(groupId).append(STRINGS[4]).append(members).toString());
            userIds.removeAll(members);
        }
        return userIds;
    }

    public final boolean hasMember(long groupId, long userId) {
        Set<Long> members = getMembers(groupId);
        return members != null && members.contains(userId);
    }

    public final Task<Void> addMembers(long groupId, Collection<MessageProto.SyncEvent> events) {
        // A null or empty event list yields an already completed task with a null result.
        // Otherwise the set is trimmed and the events are handed to GroupService; this method
        // itself does not add ids to the in-memory set.
        if (events == null || events.isEmpty()) {
            return Task.completed(null);
        }
        String groupKey = getGroupKey(groupId);
        ApiHelper.trimSet(getMembers(groupId), groupKey);
        return GroupService.addMembers(events, groupKey, groupId);
    }

    public final void clear() {
        this.groupMembers.clear();
    }

    /**
     * Adds the id only to the in-memory set, loading the set first if needed; nothing is
     * persisted.
     */
    public final void cacheMember(long groupId, long userId) {
        getMembers(groupId).add(userId);
    }
}
