/*
 * Turns contact-related sync events into pending id sets and then applies them. In fetch mode,
 * collectEvents only records the sync type from the session, and handleEvents starts a full list
 * download for that type. Otherwise collectEvents sorts the events by creation time and folds each
 * event's target uids into user add/delete sets, group blocked/unblocked sets and a map of memo
 * edits. handleEvents then looks up user names and group info for the collected ids and, when the
 * last lookup ends, writes the sets into UserCache or ContactDb according to syncType. The
 * instance fields carry state from collectEvents to handleEvents, so collectEvents must run first
 * on the same instance.
 */
package cn.zensaro.biz.sync.handler;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.contact.GroupMemberCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.biz.conversation.ContactDb;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.sync.request.MessageProto;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtil;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSyncHandler extends SyncTaskBase {
    /**
     * True only for 100 to 103, the same four types that the fetch branch of handleEvents switches
     * on.
     */
    static boolean isSyncType(int type) {
        return type >= 100
                && type <= 103;
    }

    /**
     * Filled once by the static block below; entries 18 and 19 serve as ContentValues keys for
     * group rows, and the others are log text.
     */
    private static final String[] strings;
    private static final String tag = ContactSyncHandler.class.getSimpleName();
    /**
     * User ids to be written with the "false" flag in handleEvents. updateIdSets removes any id it
     * adds here from deletedIds, so an id is in at most one of the two sets, and the latest event
     * decides. The LinkedHashSet drops duplicates and keeps first-seen order.
     */
    private final Set<Long> addedIds = new LinkedHashSet<>();
    /**
     * User ids to be written with the "true" flag, such as updateMutedBatch(deletedIds, true) for
     * type 101. It is kept disjoint from addedIds.
     */
    private final Set<Long> deletedIds = new LinkedHashSet<>();
    /**
     * Memo edits per uid from extra-7 events, merged field by field. An extra-6 event for the same
     * uid drops its entry.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfoMap = new HashMap<>();
    /**
     * Group ids that handleEvents writes with value 0. updateIdSets keeps this set disjoint from
     * unblockedIds.
     */
    private final Set<Long> blockedIds = new LinkedHashSet<>();
    /**
     * Group ids that handleEvents writes with value 1.
     */
    private final Set<Long> unblockedIds = new LinkedHashSet<>();
    /**
     * In fetch mode this comes from the session. Otherwise each processed event overwrites it, so
     * the last event that is not the user's own picks the branch that handleEvents takes for the
     * whole batch.
     */
    private int syncType;

    // decodes the obfuscated string table
    static {
        // Builds a 20-entry table. The first pass (stage -1) stores into slot 0. Each later stage
        // n stores into slot n + 1 and moves to the next stage, until stage 18 fills slot 19 and
        // leaves the loop.
        String[] decoded = new String[20];
        int slot = 0;
        String encoded = "";
        int stage = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int step;
            if (length <= 1) {
                step = 0;
            } else {
                step = 1;
            }
            while (true) {
                if (step == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 22;
                                break;
                            case 1:
                                key = 57;
                                break;
                            case 2:
                                key = 27;
                                break;
                            case 3:
                                key = 28;
                                break;
                            default:
                                key = 69;
                                break;
                        }
                        // Each char is XORed with one of five fixed keys, chosen by its index mod
                        // 5.
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    step = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Stage picks the slot for the finished value. The default branch runs only on
                    // the first pass and sets up stage 0 and slot 1.
                    switch (stage) {
                        case 0:
                            decoded[slot] = value;
                            slot = 2;
                            encoded = "";
                            stage = 1;
                            continue outer;
                        case 1:
                            decoded[slot] = value;
                            slot = 3;
                            encoded = "";
                            stage = 2;
                            continue outer;
                        case 2:
                            decoded[slot] = value;
                            slot = 4;
                            encoded = "";
                            stage = 3;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            slot = 5;
                            encoded = "";
                            stage = 4;
                            continue outer;
                        case 4:
                            decoded[slot] = value;
                            slot = 6;
                            encoded = "";
                            stage = 5;
                            continue outer;
                        case 5:
                            decoded[slot] = value;
                            slot = 7;
                            encoded = "";
                            stage = 6;
                            continue outer;
                        case 6:
                            decoded[slot] = value;
                            slot = 8;
                            encoded = "";
                            stage = 7;
                            continue outer;
                        case 7:
                            decoded[slot] = value;
                            slot = 9;
                            encoded = "";
                            stage = 8;
                            continue outer;
                        case 8:
                            decoded[slot] = value;
                            slot = 10;
                            encoded = "";
                            stage = 9;
                            continue outer;
                        case 9:
                            decoded[slot] = value;
                            slot = 11;
                            encoded = "";
                            stage = 10;
                            continue outer;
                        case 10:
                            decoded[slot] = value;
                            slot = 12;
                            encoded = "";
                            stage = 11;
                            continue outer;
                        case 11:
                            decoded[slot] = value;
                            slot = 13;
                            encoded = "";
                            stage = 12;
                            continue outer;
                        case 12:
                            decoded[slot] = value;
                            slot = 14;
                            encoded = "";
                            stage = 13;
                            continue outer;
                        case 13:
                            decoded[slot] = value;
                            slot = 15;
                            encoded = "";
                            stage = 14;
                            continue outer;
                        case 14:
                            decoded[slot] = value;
                            slot = 16;
                            encoded = "";
                            stage = 15;
                            continue outer;
                        case 15:
                            decoded[slot] = value;
                            slot = 17;
                            encoded = "";
                            stage = 16;
                            continue outer;
                        case 16:
                            decoded[slot] = value;
                            slot = 18;
                            encoded = "";
                            stage = 17;
                            continue outer;
                        case 17:
                            decoded[slot] = value;
                            slot = 19;
                            encoded = "";
                            stage = 18;
                            continue outer;
                        case 18:
                            decoded[slot] = value;
                            break outer;
                        default:
                            decoded[slot] = value;
                            slot = 1;
                            encoded = "";
                            stage = 0;
                            continue outer;
                    }
                }
                step = 0;
            }
        }
        strings = decoded;
    }

    /**
     * False only for 103. This sends extras 1 and 2 to the user sets for types 100 to 102 and to
     * the group sets for type 103.
     */
    private static boolean isNotBlockedGroupType(int syncType) {
        return 103 != syncType;
    }

    /**
     * The first flag picks user sets (true) or group sets (false). The second flag picks which set
     * of the pair receives the ids, and those ids also leave the other set. Example: extra 1 on
     * type 101 calls (true, true), so the uids move into deletedIds and handleEvents later marks
     * them muted=true.
     */
    private void updateIdSets(boolean isAdd, boolean isDelete, List<Long> ids) {
        if (isAdd && isDelete) {
            addedIds.removeAll(ids);
            deletedIds.addAll(ids);
        } else if (isAdd) {
            addedIds.addAll(ids);
            deletedIds.removeAll(ids);
        } else if (isDelete) {
            blockedIds.removeAll(ids);
            unblockedIds.addAll(ids);
        } else {
            blockedIds.addAll(ids);
            unblockedIds.removeAll(ids);
        }
    }

    /**
     * 循环所有的结果合并增量数据
     */
    @Override
    protected final void collectEvents(String session, List<MessageProto.SyncEvent> events, int reqIv) {
        // In fetch mode the events themselves are not read; only syncType is taken from the
        // session.
        if (isFetch) {
            Logger.debug(tag, strings[1]);
            if (session != null) {
                String[] tokens = session.split("");
                // The second token of the split session is parsed as the sync type. If it is not a
                // number, the error is logged and syncType keeps its previous value.
                try {
                    syncType = Integer.parseInt(tokens[1]);
                } catch (NumberFormatException e) {
                    Logger.error(tag, strings[7]);
                }
            }
        } else {
            List<Long> uids;
            // order events by creation time, keeping events of the same time in their order
            List<MessageProto.SyncEvent> sortedEvents = new ArrayList<>(events);
            Collections.sort(sortedEvents, new Comparator<MessageProto.SyncEvent>() {
                @Override
                public int compare(MessageProto.SyncEvent a, MessageProto.SyncEvent b) {
                    // The CTime values are compared directly instead of subtracted, so a large gap
                    // between long times cannot overflow an int result.
                    return a.getCTime() < b.getCTime() ? -1 : (a.getCTime() > b.getCTime() ? 1 : 0);
                }
            });

            for (MessageProto.SyncEvent event : sortedEvents) {
                if (JCoreInterface.getUid() == event.getFromUid()) {
                    Logger.notice(tag, strings[12]);
                    // 本推的事件屏蔽掉
                    continue;
                }
                Logger.debug(tag, new StringBuilder()
                        .append(strings[15]).append(event.getEventId()).append(strings[5])
                        .append(event.getCTime()).append(strings[9]).append(event.getEventType())
                        .append(strings[8]).append(event.getExtra()).append(strings[2])
                        .append(event.getDesc().toStringUtf8()).append(strings[14])
                        .append(event.getToUidList()).toString());
                boolean isAdd;
                boolean isDelete;
                uids = event.getToUidList();
                // This is set before the extra is checked, so an event with an unlisted extra
                // still changes the branch that handleEvents will take.
                syncType = event.getEventType();
                // Extras not listed here change no set and are skipped silently.
                switch (event.getExtra()) {
                    case 1:
                        isAdd = isNotBlockedGroupType(syncType);
                        isDelete = true;
                        updateIdSets(isAdd, isDelete, uids);
                        break;
                    case 2:
                        isAdd = isNotBlockedGroupType(syncType);
                        isDelete = false;
                        updateIdSets(isAdd, isDelete, uids);
                        break;
                    // Extras 5, 7 and 31 always use the user sets with the second flag true, and
                    // extra 6 uses them with it false, whatever the event type.
                    case 5:
                        updateIdSets(true, true, uids);
                        break;
                    case 6:
                        updateIdSets(true, false, uids);

                        // Dropping stored memo edits means a later handleEvents does not reapply
                        // memos for these uids.
                        for (long id : uids) {
                            contactInfoMap.remove(id);
                        }
                        break;
                    case 7: {
                        // An extra-7 event carries its JSON memo payload in desc and applies only
                        // to its first target uid.
                        updateIdSets(true, true, uids);

                        long id = uids.get(0);
                        JsonModels.ContactInfoEntity contactInfo = JsonUtil.fromExposedJson(event.getDesc().toStringUtf8(),
                                JsonModels.ContactInfoEntity.class);
                        JsonModels.ContactInfoEntity modified = contactInfoMap.get(id);
                        // Non-null fields overwrite, and null fields leave the earlier edit.
                        // Example: edit A sets memo_name "x", then edit B sets only memo_others
                        // "y", so the entry ends with name "x" and others "y".
                        if (modified != null) {
                            if (contactInfo.memo_name != null) modified.memo_name = contactInfo.memo_name;
                            if (contactInfo.memo_others != null) modified.memo_others = contactInfo.memo_others;
                        } else {
                            contactInfoMap.put(id, contactInfo);
                        }
                        break;
                    }
                    case 31:
                        updateIdSets(true, true, uids);
                        break;
                    case 32:
                        updateIdSets(true, false, uids);
                        break;
                    case 33:
                        updateIdSets(false, true, uids);
                        break;
                    case 34:
                        updateIdSets(false, false, uids);
                        break;
                    case 35:
                        // Extras 35 and 36 set the global block flag at once, not in handleEvents,
                        // and the sets stay unchanged.
                        AppConfig.setBlockFlag(1);
                        break;
                    case 36:
                        AppConfig.setBlockFlag(0);
                        break;
                }
            }

            Logger.debug(tag, new StringBuilder()
                    .append(strings[13]).append(reqIv).append(strings[0]).append(syncType)
                    .append(strings[4]).append(deletedIds).append(strings[3]).append(addedIds)
                    .append(strings[10]).append(unblockedIds).append(strings[11]).append(blockedIds)
                    .append(strings[6]).toString());
        }
    }

    @Override
    protected final void handleEvents(List<MessageProto.SyncEvent> events, final BasicCallback callback) {
        // Fetch mode starts the list task for the recorded type and reports success at once,
        // without waiting for the task. A type outside 100 to 103 starts nothing but still reports
        // success.
        if (isFetch) {
            Logger.debug(tag, strings[17] + syncType);
            switch (syncType) {
                case 100:
                    new GetFriendListTask(null, false).execute();
                    break;
                case 101:
                    new GetBlackListTask(null, false).execute();
                    break;
                case 102:
                    new GetNoDisturbListTask(false).execute();
                    break;
                case 103:
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
            }
            ApiHelper.sendCallback(callback, 0, strings[16]);
        } else {
            // 有新增或删除， 则更新联系人列表
            List<Long> userIds = new ArrayList<>(deletedIds);
            userIds.addAll(addedIds);
            List<Long> groupIds = new ArrayList<>(unblockedIds);
            groupIds.addAll(blockedIds);

            // With nothing to apply, the callback gets success right away. This return also skips
            // the GroupMemberCache call at the end.
            if (userIds.isEmpty() && groupIds.isEmpty()) {
                ApiHelper.sendCallback(callback, 0, strings[16]);
                return;
            }
            // both requests may run: apply the updates and answer the callback once, when the last one ends
            final AtomicInteger pending = new AtomicInteger(userIds.isEmpty() || groupIds.isEmpty() ? 1 : 2);

            if (!userIds.isEmpty()) {
                // 需要查询用户信息的 则拉取用户信息
                IdGenerator.getUserNames(userIds, new IdGenerator.UserNameListCallback() {
                    @Override
                    public final void gotResult(int status, String desc, List<String> userNames) {
                        // On success, only the call that brings the count to zero goes on. On
                        // failure, getAndSet(0) lets the first failure through while anything is
                        // still pending. Any call after that reads 0, or a negative count after a
                        // failure, and returns. So the callback is answered exactly once.
                        if (status == 0 ? pending.decrementAndGet() != 0 : pending.getAndSet(0) <= 0) {
                            return;
                        }
                        if (status == 0) {
                            // Both lookup callbacks run the same switch on the shared sets and
                            // ignore their returned data, so whichever finishes last applies both
                            // the user updates and the group updates.
                            switch (syncType) {
                                case 100:
                                    UserCache.getInstance().updateContacts(contactInfoMap);
                                    UserCache.getInstance().clearNotes(addedIds);
                                    break;
                                case 101:
                                    UserCache.getInstance().updateMutedBatch(deletedIds, true);
                                    UserCache.getInstance().updateMutedBatch(addedIds, false);
                                    break;
                                case 102:
                                    UserCache.getInstance().updateStarredBatch(deletedIds, true);
                                    UserCache.getInstance().updateStarredBatch(addedIds, false);
                                    // 群组的免打扰也同步过来了
                                    ContentValues cvParam = new ContentValues();
                                    // The same ContentValues is reused. The second put replaces
                                    // the value, so unblocked groups get 1 and blocked groups get
                                    // 0 under the key in strings[18].
                                    cvParam.put(strings[18], 1);
                                    ContactDb.updateGroups(unblockedIds, cvParam);
                                    cvParam.put(strings[18], 0);
                                    ContactDb.updateGroups(blockedIds, cvParam);
                                    break;
                                case 103:
                                    // Type 103 writes the same 1 and 0 split, but under the key in
                                    // strings[19].
                                    ContentValues cvParamB = new ContentValues();
                                    cvParamB.put(strings[19], 1);
                                    ContactDb.updateGroups(unblockedIds, cvParamB);
                                    cvParamB.put(strings[19], 0);
                                    ContactDb.updateGroups(blockedIds, cvParamB);
                                    break;
                            }
                        }
                        ApiHelper.sendCallback(callback, status, desc);
                    }
                });
            }

            if (!groupIds.isEmpty()) {
                // Each group id gets an entry with a null second argument. The LinkedHashMap keeps
                // the order of unblocked ids first, then blocked ids.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupInfoEntityMap = new LinkedHashMap<>();
                for (long gid : groupIds) {
                    groupInfoEntityMap.put(gid, new GetGroupInfoListTaskMng.GroupEntity(gid, null));
                }

                new GetGroupInfoListTask(AppConfig.getSessionId(), groupInfoEntityMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                    @Override
                    public final void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap) {
                        // The same once-only gate as the user lookup, sharing the same counter.
                        if (status == 0 ? pending.decrementAndGet() != 0 : pending.getAndSet(0) <= 0) {
                            return;
                        }
                        if (status == 0) {
                            switch (syncType) {
                                case 100:
                                    UserCache.getInstance().updateContacts(contactInfoMap);
                                    UserCache.getInstance().clearNotes(addedIds);
                                    break;
                                case 101:
                                    UserCache.getInstance().updateMutedBatch(deletedIds, true);
                                    UserCache.getInstance().updateMutedBatch(addedIds, false);
                                    break;
                                case 102:
                                    UserCache.getInstance().updateStarredBatch(deletedIds, true);
                                    UserCache.getInstance().updateStarredBatch(addedIds, false);
                                    // 群组的免打扰也同步过来了
                                    ContentValues cvParam = new ContentValues();
                                    cvParam.put(strings[18], 1);
                                    ContactDb.updateGroups(unblockedIds, cvParam);
                                    cvParam.put(strings[18], 0);
                                    ContactDb.updateGroups(blockedIds, cvParam);
                                    break;
                                case 103:
                                    ContentValues cvParamB = new ContentValues();
                                    cvParamB.put(strings[19], 1);
                                    ContactDb.updateGroups(unblockedIds, cvParamB);
                                    cvParamB.put(strings[19], 0);
                                    ContactDb.updateGroups(blockedIds, cvParamB);
                                    break;
                            }
                        }
                        ApiHelper.sendCallback(callback, status, desc);
                    }
                }, false).execute();
            }
        }

        // Runs in both modes right after the requests start, not after they end. It passes the
        // whole event list to GroupMemberCache under key 0.
        GroupMemberCache.getInstance().addMembers(0L, events);
    }
}
