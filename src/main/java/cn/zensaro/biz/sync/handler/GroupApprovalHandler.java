/*
 * Handles group approval sync events of types 56, 57 and 58. collectEvents gathers every sender
 * and target uid into memberIds, and handleEvents loads user info for all of them in one request.
 * When that request ends, each event is checked against the session and against GroupMemberCache,
 * turned into a matching event object, and posted through EventDispatcher. After that, the event
 * id is recorded so it is skipped next time. The callback gets status 0 after the loop, whatever
 * the lookup returned.
 */
package cn.zensaro.biz.sync.handler;

import android.text.TextUtils;

import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.contact.GroupMemberCache;
import cn.zensaro.biz.sync.request.MessageProto;
import cn.zensaro.common.event.EventDispatcher;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtil;
import cn.zensaro.support.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalHandler extends SyncTaskBase {
    private static final String[] strings;
    private static final String tag = GroupApprovalHandler.class.getSimpleName();
    /**
     * Uids from every collected event. The set drops duplicates, so each user is requested once.
     * Nothing in this class clears it.
     */
    private final Set<Long> memberIds = new LinkedHashSet<>();

    // decodes the obfuscated string table
    static {
        // Builds a 6-entry table: the first pass fills slot 0, then stages 0 to 4 fill slots 1 to
        // 5, and the loop stops.
        String[] decoded = new String[6];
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
                                key = 19;
                                break;
                            case 1:
                                key = 103;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 61;
                                break;
                            default:
                                key = 96;
                                break;
                        }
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
     * True only for 56, 57 and 58, the three types that handleEvents posts events for.
     */
    static boolean isApprovalEventType(int type) {
        return type == 56
                || type == 57
                || type == 58;
    }

    @Override
    protected final void collectEvents(String session, List<MessageProto.SyncEvent> events, int reqIv) {
        // Only uids are collected here; the events themselves reach handleEvents through its own
        // parameter.
        for (MessageProto.SyncEvent event : events) {
            memberIds.add(event.getFromUid());
            memberIds.addAll(event.getToUidList());
        }
    }

    @Override
    protected final void handleEvents(final List<MessageProto.SyncEvent> events, final BasicCallback callback) {
        // The lookup's status and user list are not read. Its callback only sets the point at
        // which the events are processed.
        IdGenerator.getUserInfoList(memberIds, new GetUserInfoListCallback(false) {
            // Set once by the initializer below and sent as the message of the final success
            // callback.
            private final String resultMessage;

            {
                char[] chars = "".toCharArray();
                int length = chars.length;
                int pos = 0;
                if (length <= 1 || length > pos) {
                    do {
                        int keyIndex = pos;
                        char[] buffer = chars;
                        while (true) {
                            char ch = buffer[pos];
                            int key;
                            switch (keyIndex % 5) {
                                case 0:
                                    key = 79;
                                    break;
                                case 1:
                                    key = 100;
                                    break;
                                case 2:
                                    key = 11;
                                    break;
                                case 3:
                                    key = 36;
                                    break;
                                default:
                                    key = 93;
                                    break;
                            }
                            buffer[pos] = (char) (key ^ ch);
                            pos = keyIndex + 1;
                            if (length != 0) {
                                break;
                            }
                            buffer = chars;
                            keyIndex = pos;
                            pos = length;
                        }
                    } while (length > pos);
                }
                resultMessage = new String(chars).intern();
            }

            @Override
            public final void gotResult(int status, String desc, List<UserInfo> entities) {
                for (MessageProto.SyncEvent event : events) {
                    // An event that fails the session check is logged and skipped without being
                    // recorded, so it is not marked as handled.
                    if (!ApiHelper.checkSession(strings[0])) {
                        Logger.warn(tag, strings[3]);
                        continue;
                    }
                    Logger.info(tag, strings[5] + event.getEventId());
                    // A duplicate check by event id against the ids stored under key 0 at the end
                    // of this loop, so a redelivered event posts nothing.
                    if (GroupMemberCache.getInstance().hasMember(0L, event.getEventId())) {
                        Logger.verbose(tag, strings[2] + event.getEventId());
                        continue;
                    }
                    switch (event.getEventType()) {
                        case 56:
                            GroupApprovalEvent.Builder approvalEventBuilder = new GroupApprovalEvent.Builder();
                            // Type 56 is posted only when the event has targets. Without them
                            // nothing is posted, but the event is still recorded below.
                            if (event.getToUidList() != null && !event.getToUidList().isEmpty()) {
                                approvalEventBuilder.setcTime(event.getCTime())
                                    .setDesc(event.getDesc().toStringUtf8())
                                    .setEventId(event.getEventId()).setEventType(event.getEventType()).setExtra(event.getExtra())
                                    .setGid(event.getGid()).setFromUid(event.getFromUid()).setToUidList(event.getToUidList())
                                    .setFromGid(event.getFromGid()).setReturnCode(event.getReturnCode());
                                // The event is built and posted only after the sender's info
                                // arrives, so posting can happen after the outer callback has
                                // already been answered. The user passed in is set whatever the
                                // status.
                                IdGenerator.getUserInfo(event.getFromUid(), new IdGenerator.UserInfoCallback() {
                                    @Override
                                    public final void gotResult(int status, String desc, UserInfo user) {
                                        approvalEventBuilder.setFromUser(user);
                                        GroupApprovalEvent approvalEvent = approvalEventBuilder.build();
                                        EventDispatcher.getInstance().post(approvalEvent);
                                    }
                                });
                            }
                            break;
                        case 57:
                            GroupApprovalRefuseEvent.Builder refuseEventBuilder = new GroupApprovalRefuseEvent.Builder();
                            // Type 57 copies the same fields as 56, but there is no check for
                            // targets.
                            refuseEventBuilder.setcTime(event.getCTime()).setDesc(event.getDesc().toStringUtf8())
                                    .setEventId(event.getEventId()).setEventType(event.getEventType()).setExtra(event.getExtra())
                                    .setGid(event.getGid()).setFromUid(event.getFromUid()).setToUidList(event.getToUidList())
                                    .setFromGid(event.getFromGid()).setReturnCode(event.getReturnCode());
                            IdGenerator.getUserInfo(event.getFromUid(), new IdGenerator.UserInfoCallback() {
                                @Override
                                public final void gotResult(int status, String desc, UserInfo user) {
                                    refuseEventBuilder.setFromUser(user);
                                    GroupApprovalRefuseEvent refuseEvent = refuseEventBuilder.build();
                                    EventDispatcher.getInstance().post(refuseEvent);
                                }
                            });
                            break;
                        case 58:
                            // Stays 0 when desc is empty or the JSON lacks the strings[1] key.
                            // Otherwise it holds that key's long value.
                            long parsedValue = 0;
                            String eventDesc = event.getDesc().toStringUtf8();
                            if (!TextUtils.isEmpty(eventDesc)) {
                                JsonObject object = JsonUtil.fromJson(eventDesc, JsonObject.class);
                                if (object.has(strings[1])) {
                                    parsedValue = object.getAsJsonPrimitive(strings[1]).getAsLong();
                                }
                            }
                            GroupApprovedNotificationEvent approvedNotificationEvent = new GroupApprovedNotificationEvent(
                                    false, parsedValue, event.getFromGid(), event.getFromUid(), event.getToUidList());
                            EventDispatcher.getInstance().post(approvedNotificationEvent);
                            break;
                        default:
                            // Unknown types are logged but still recorded below, so they are not
                            // logged again.
                            Logger.warn(tag, strings[4] + event.getEventType());
                            break;
                    }
                    // Recording the id with its creation time makes the check above skip this
                    // event on later syncs.
                    GroupMemberCache.getInstance().addMember(0L, event.getEventId(), event.getCTime());
                }
                // Always reports status 0 once the loop ends, even when the lookup failed or some
                // events were skipped.
                ApiHelper.sendCallback(callback, 0, resultMessage);
            }
        });
    }
}
