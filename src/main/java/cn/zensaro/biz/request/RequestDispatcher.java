/*
 * Turns client API calls into queued protocol requests and answers callers early when a call
 * cannot be queued. Most public methods follow the same path: read the logged-in uid from
 * AppConfig, and when it is 0 (or the arguments name the caller's own uid) report an SDK error
 * code through ApiHelper.sendCallback. Otherwise they build a request object, attach the caller's
 * callback, store it in pendingRequests under a caller-chosen id and hand it to RequestQueue.
 * Message sending follows the same path but returns a CallResult instead of using a callback. A
 * main-looper handler drives a self-renewing sync heartbeat. Login and logout reset the executor
 * queues and every per-account cache, and the uid has to be read before clearCaches sets it to 0.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.MultiSpHelper;
import cn.zensaro.core.log.Logger;
import cn.zensaro.core.thread.Task;
import cn.zensaro.net.queue.PacketQueue;
import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.cache.MemoryCache;
import cn.zensaro.biz.callback.ApiHelper;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.callback.SqlUtil;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.chatroom.MessageImpl;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.GroupMemberCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.biz.dispatch.Dispatcher;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.notify.NotificationHelper;
import cn.zensaro.biz.report.LogReporter;
import cn.zensaro.biz.report.ReportManager;
import cn.zensaro.biz.request.impl.ChatRoomMessageSendRequest;
import cn.zensaro.biz.request.impl.GroupMessageSendRequest;
import cn.zensaro.biz.request.impl.LoginRequest;
import cn.zensaro.biz.request.impl.LogoutRequest;
import cn.zensaro.biz.request.impl.MessageSendRequest;
import cn.zensaro.biz.request.impl.Request;
import cn.zensaro.biz.request.impl.RequestAddBlacklist;
import cn.zensaro.biz.request.impl.RequestAddGroupMembers;
import cn.zensaro.biz.request.impl.RequestBatchGroupAdd;
import cn.zensaro.biz.request.impl.RequestChatRoomMembers;
import cn.zensaro.biz.request.impl.RequestContactSync;
import cn.zensaro.biz.request.impl.RequestConversationDelete;
import cn.zensaro.biz.request.impl.RequestCreateGroup;
import cn.zensaro.biz.request.impl.RequestCreateGroupWithMembers;
import cn.zensaro.biz.request.impl.RequestEnterChatRoom;
import cn.zensaro.biz.request.impl.RequestForwardMessage;
import cn.zensaro.biz.request.impl.RequestFriendAccept;
import cn.zensaro.biz.request.impl.RequestFriendAdd;
import cn.zensaro.biz.request.impl.RequestFriendDelete;
import cn.zensaro.biz.request.impl.RequestFriendReject;
import cn.zensaro.biz.request.impl.RequestFriendRemark;
import cn.zensaro.biz.request.impl.RequestFriendSync;
import cn.zensaro.biz.request.impl.RequestGroupAdmin;
import cn.zensaro.biz.request.impl.RequestGroupApproval;
import cn.zensaro.biz.request.impl.RequestGroupCreateMembers;
import cn.zensaro.biz.request.impl.RequestGroupExit;
import cn.zensaro.biz.request.impl.RequestGroupMemberAdd;
import cn.zensaro.biz.request.impl.RequestGroupMemberInvite;
import cn.zensaro.biz.request.impl.RequestGroupMemberRemove;
import cn.zensaro.biz.request.impl.RequestGroupMemberUpdate;
import cn.zensaro.biz.request.impl.RequestGroupMembersAdd;
import cn.zensaro.biz.request.impl.RequestGroupMembersTransfer;
import cn.zensaro.biz.request.impl.RequestGroupNickname;
import cn.zensaro.biz.request.impl.RequestGroupOwnerChange;
import cn.zensaro.biz.request.impl.RequestGroupRename;
import cn.zensaro.biz.request.impl.RequestGroupSetting;
import cn.zensaro.biz.request.impl.RequestMarkConversationRead;
import cn.zensaro.biz.request.impl.RequestMuteToggle;
import cn.zensaro.biz.request.impl.RequestPasswordChange;
import cn.zensaro.biz.request.impl.RequestRemoveBlacklist;
import cn.zensaro.biz.request.impl.RequestSetStatus;
import cn.zensaro.biz.request.impl.RequestSyncEntity;
import cn.zensaro.biz.request.impl.RequestUpdateGroupInfo;
import cn.zensaro.biz.request.impl.RequestUploadFile;
import cn.zensaro.biz.request.impl.RequestUserBlock;
import cn.zensaro.biz.request.impl.RequestUserContactUpdate;
import cn.zensaro.biz.request.impl.RequestUserInvitation;
import cn.zensaro.biz.request.impl.RequestUserProfile;
import cn.zensaro.biz.request.impl.RequestUserRemark;
import cn.zensaro.biz.request.impl.RequestUserUpdate;
import cn.zensaro.biz.request.impl.SaveSessionRequest;
import cn.zensaro.biz.request.impl.SendDeliveryAckRequest;
import cn.zensaro.biz.request.impl.SendReadReceiptRequest;
import cn.zensaro.biz.request.impl.SendSyncRecordRequest;
import cn.zensaro.biz.request.impl.SendTypingStatusRequest;
import cn.zensaro.biz.request.impl.SingleMessageSendRequest;
import cn.zensaro.biz.request.support.ChatSettings;
import cn.zensaro.biz.request.support.ContactComparator;
import cn.zensaro.biz.request.support.RequestCacheManager;
import cn.zensaro.biz.store.ConversationStore;
import cn.zensaro.biz.store.entity.StoredEntity;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class RequestDispatcher {
    /**
     * Lookup table of log tags and messages, filled once by the static block below. Index 0 is the
     * log tag for every Logger call in this class, and index 1 is the message paired with code
     * 871300 whenever no user is logged in. Other indexes are each tied to one method's log line
     * or error text, so changing the table's order changes what those methods report.
     */
    private static final String[] strings;

    /**
     * Handler on the main looper whose what==1 message is the heartbeat tick. scheduleHeartbeat,
     * stopHeartbeat, stopAllTasks and the handler itself act only on what 1, so any other message
     * code posted here would be ignored by the tick logic.
     */
    private static Handler heartbeatHandler;

    /**
     * Requests waiting for a reply, keyed by whatever id each method receives: requestId,
     * sessionId, version, key, gid, msgid, syncVersion, or a server timestamp for uploads. It is
     * wrapped with Collections.synchronizedMap because callers' threads and Task workers both
     * write to it. A put with a key that is already present replaces the earlier request, so two
     * requests in flight need distinct ids to be tracked separately.
     */
    public static Map<Long, Request> pendingRequests;

    static {
        // Builds the 75-slot table one entry per pass of the outer decode loop. The state starts
        // at -1, so the first pass goes to the default branch and writes slot 0. After that, state
        // k writes slot k+1, and state 73 writes slot 74 and ends the loop.
        String[] table = new String[75];
        int index = 0;
        String encoded = "";
        // The state value selects which slot the next finished string goes into. Each case also
        // sets index and state for the following pass, so the slots are filled strictly in order
        // from 0 to 74.
        int state = -1;
        // Each pass converts the current text into a char array, rewrites that array in place one
        // character at a time, interns the result and lets the state switch store it.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int phase;
            // Phase 0 means rewrite the character at pos, and phase 1 means check whether the
            // whole array is done. Both starting phases lead to a rewrite from position 0: with
            // phase 1 the check fails first, because pos 0 is below the length, and that falls
            // through to phase 0.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key depends on the position modulo 5, so the same five values repeat
                        // along the text. For example, positions 0, 5 and 10 all use the first
                        // key. Each character is replaced by its XOR with the key for its
                        // position.
                        switch (keyPos % 5) {
                            case 0:
                                key = 81;
                                break;
                            case 1:
                                key = 54;
                                break;
                            case 2:
                                key = 30;
                                break;
                            case 3:
                                key = 65;
                                break;
                            default:
                                key = 31;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        // After one character the inner loop breaks back out to the completion
                        // check. The array is therefore rewritten one character per round of the
                        // middle loop, advancing pos by one each time.
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    phase = 1;
                    continue;
                }
                // Once pos reaches the length, every character has been rewritten. The text is
                // interned so that equal entries share one String instance.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (state) {
                        // Pattern shared by the numbered cases: state k stores the string at the
                        // current index, then sets index to k+2 and state to k+1 for the next
                        // pass. For example, state 5 stores slot 6, then moves to index 7 and
                        // state 6.
                        case 0:
                            table[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue decode;
                        case 1:
                            table[index] = decoded;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue decode;
                        case 2:
                            table[index] = decoded;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue decode;
                        case 3:
                            table[index] = decoded;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue decode;
                        case 4:
                            table[index] = decoded;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue decode;
                        case 5:
                            table[index] = decoded;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue decode;
                        case 6:
                            table[index] = decoded;
                            index = 8;
                            encoded = "";
                            state = 7;
                            continue decode;
                        case 7:
                            table[index] = decoded;
                            index = 9;
                            encoded = "";
                            state = 8;
                            continue decode;
                        case 8:
                            table[index] = decoded;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue decode;
                        case 9:
                            table[index] = decoded;
                            index = 11;
                            encoded = "";
                            state = 10;
                            continue decode;
                        case 10:
                            table[index] = decoded;
                            index = 12;
                            encoded = "";
                            state = 11;
                            continue decode;
                        case 11:
                            table[index] = decoded;
                            index = 13;
                            encoded = "";
                            state = 12;
                            continue decode;
                        case 12:
                            table[index] = decoded;
                            index = 14;
                            encoded = "";
                            state = 13;
                            continue decode;
                        case 13:
                            table[index] = decoded;
                            index = 15;
                            encoded = "";
                            state = 14;
                            continue decode;
                        case 14:
                            table[index] = decoded;
                            index = 16;
                            encoded = "";
                            state = 15;
                            continue decode;
                        case 15:
                            table[index] = decoded;
                            index = 17;
                            encoded = "";
                            state = 16;
                            continue decode;
                        case 16:
                            table[index] = decoded;
                            index = 18;
                            encoded = "";
                            state = 17;
                            continue decode;
                        case 17:
                            table[index] = decoded;
                            index = 19;
                            encoded = "";
                            state = 18;
                            continue decode;
                        case 18:
                            table[index] = decoded;
                            index = 20;
                            encoded = "";
                            state = 19;
                            continue decode;
                        case 19:
                            table[index] = decoded;
                            index = 21;
                            encoded = "";
                            state = 20;
                            continue decode;
                        case 20:
                            table[index] = decoded;
                            index = 22;
                            encoded = "";
                            state = 21;
                            continue decode;
                        case 21:
                            table[index] = decoded;
                            index = 23;
                            encoded = "";
                            state = 22;
                            continue decode;
                        case 22:
                            table[index] = decoded;
                            index = 24;
                            encoded = "";
                            state = 23;
                            continue decode;
                        case 23:
                            table[index] = decoded;
                            index = 25;
                            encoded = "";
                            state = 24;
                            continue decode;
                        case 24:
                            table[index] = decoded;
                            index = 26;
                            encoded = "";
                            state = 25;
                            continue decode;
                        case 25:
                            table[index] = decoded;
                            index = 27;
                            encoded = "";
                            state = 26;
                            continue decode;
                        case 26:
                            table[index] = decoded;
                            index = 28;
                            encoded = "";
                            state = 27;
                            continue decode;
                        case 27:
                            table[index] = decoded;
                            index = 29;
                            encoded = "";
                            state = 28;
                            continue decode;
                        case 28:
                            table[index] = decoded;
                            index = 30;
                            encoded = "";
                            state = 29;
                            continue decode;
                        case 29:
                            table[index] = decoded;
                            index = 31;
                            encoded = "";
                            state = 30;
                            continue decode;
                        case 30:
                            table[index] = decoded;
                            index = 32;
                            encoded = "";
                            state = 31;
                            continue decode;
                        case 31:
                            table[index] = decoded;
                            index = 33;
                            encoded = "";
                            state = 32;
                            continue decode;
                        case 32:
                            table[index] = decoded;
                            index = 34;
                            encoded = "";
                            state = 33;
                            continue decode;
                        case 33:
                            table[index] = decoded;
                            index = 35;
                            encoded = "";
                            state = 34;
                            continue decode;
                        case 34:
                            table[index] = decoded;
                            index = 36;
                            encoded = "";
                            state = 35;
                            continue decode;
                        case 35:
                            table[index] = decoded;
                            index = 37;
                            encoded = "";
                            state = 36;
                            continue decode;
                        case 36:
                            table[index] = decoded;
                            index = 38;
                            encoded = "";
                            state = 37;
                            continue decode;
                        case 37:
                            table[index] = decoded;
                            index = 39;
                            encoded = "";
                            state = 38;
                            continue decode;
                        case 38:
                            table[index] = decoded;
                            index = 40;
                            encoded = "";
                            state = 39;
                            continue decode;
                        case 39:
                            table[index] = decoded;
                            index = 41;
                            encoded = "";
                            state = 40;
                            continue decode;
                        case 40:
                            table[index] = decoded;
                            index = 42;
                            encoded = "";
                            state = 41;
                            continue decode;
                        case 41:
                            table[index] = decoded;
                            index = 43;
                            encoded = "";
                            state = 42;
                            continue decode;
                        case 42:
                            table[index] = decoded;
                            index = 44;
                            encoded = "";
                            state = 43;
                            continue decode;
                        case 43:
                            table[index] = decoded;
                            index = 45;
                            encoded = "";
                            state = 44;
                            continue decode;
                        case 44:
                            table[index] = decoded;
                            index = 46;
                            encoded = "";
                            state = 45;
                            continue decode;
                        case 45:
                            table[index] = decoded;
                            index = 47;
                            encoded = "";
                            state = 46;
                            continue decode;
                        case 46:
                            table[index] = decoded;
                            index = 48;
                            encoded = "";
                            state = 47;
                            continue decode;
                        case 47:
                            table[index] = decoded;
                            index = 49;
                            encoded = "";
                            state = 48;
                            continue decode;
                        case 48:
                            table[index] = decoded;
                            index = 50;
                            encoded = "";
                            state = 49;
                            continue decode;
                        case 49:
                            table[index] = decoded;
                            index = 51;
                            encoded = "";
                            state = 50;
                            continue decode;
                        case 50:
                            table[index] = decoded;
                            index = 52;
                            encoded = "";
                            state = 51;
                            continue decode;
                        case 51:
                            table[index] = decoded;
                            index = 53;
                            encoded = "";
                            state = 52;
                            continue decode;
                        case 52:
                            table[index] = decoded;
                            index = 54;
                            encoded = "";
                            state = 53;
                            continue decode;
                        case 53:
                            table[index] = decoded;
                            index = 55;
                            encoded = "";
                            state = 54;
                            continue decode;
                        case 54:
                            table[index] = decoded;
                            index = 56;
                            encoded = "";
                            state = 55;
                            continue decode;
                        case 55:
                            table[index] = decoded;
                            index = 57;
                            encoded = "";
                            state = 56;
                            continue decode;
                        case 56:
                            table[index] = decoded;
                            index = 58;
                            encoded = "";
                            state = 57;
                            continue decode;
                        case 57:
                            table[index] = decoded;
                            index = 59;
                            encoded = "";
                            state = 58;
                            continue decode;
                        case 58:
                            table[index] = decoded;
                            index = 60;
                            encoded = "";
                            state = 59;
                            continue decode;
                        case 59:
                            table[index] = decoded;
                            index = 61;
                            encoded = "";
                            state = 60;
                            continue decode;
                        case 60:
                            table[index] = decoded;
                            index = 62;
                            encoded = "";
                            state = 61;
                            continue decode;
                        case 61:
                            table[index] = decoded;
                            index = 63;
                            encoded = "";
                            state = 62;
                            continue decode;
                        case 62:
                            table[index] = decoded;
                            index = 64;
                            encoded = "";
                            state = 63;
                            continue decode;
                        case 63:
                            table[index] = decoded;
                            index = 65;
                            encoded = "";
                            state = 64;
                            continue decode;
                        case 64:
                            table[index] = decoded;
                            index = 66;
                            encoded = "";
                            state = 65;
                            continue decode;
                        case 65:
                            table[index] = decoded;
                            index = 67;
                            encoded = "";
                            state = 66;
                            continue decode;
                        case 66:
                            table[index] = decoded;
                            index = 68;
                            encoded = "";
                            state = 67;
                            continue decode;
                        case 67:
                            table[index] = decoded;
                            index = 69;
                            encoded = "";
                            state = 68;
                            continue decode;
                        case 68:
                            table[index] = decoded;
                            index = 70;
                            encoded = "";
                            state = 69;
                            continue decode;
                        case 69:
                            table[index] = decoded;
                            index = 71;
                            encoded = "";
                            state = 70;
                            continue decode;
                        case 70:
                            table[index] = decoded;
                            index = 72;
                            encoded = "";
                            state = 71;
                            continue decode;
                        case 71:
                            table[index] = decoded;
                            index = 73;
                            encoded = "";
                            state = 72;
                            continue decode;
                        case 72:
                            table[index] = decoded;
                            index = 74;
                            encoded = "";
                            state = 73;
                            continue decode;
                        case 73:
                            table[index] = decoded;
                            // Final slot. The table is published to strings only now, and
                            // pendingRequests and heartbeatHandler are created in the same step.
                            // All three static fields therefore become non-null together when
                            // class initialization completes.
                            strings = table;
                            // A synchronized wrapper so that individual put and get calls from
                            // different threads do not corrupt the underlying HashMap. Compound
                            // actions across several calls are not made atomic by it.
                            pendingRequests = Collections.synchronizedMap(new HashMap<Long, Request>());
                            // Ticks are delivered on the main thread. The handler hands the actual
                            // sync work to the Task executor, so only the scheduling happens on
                            // the main looper.
                            heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());
                            break decode;
                        // Reached only on the first pass, when state is still -1. It stores slot 0
                        // and moves to state 0 with index 1.
                        default:
                            table[index] = decoded;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue decode;
                    }
                }
                // The array is not finished yet, so control returns to phase 0 to rewrite the next
                // character.
                phase = 0;
            }
        }
    }

    /**
     * Outcome returned by the message-sending methods. Code 0 means the request was queued. A
     * non-zero code means nothing was queued: 871300 when no uid is set, 871318 when the
     * serialized message lacks the expected marker. Both setters return this, so a result is built
     * in one chained expression before it is returned.
     */
    public static final class CallResult {
        private String message;
        private int code;

        /**
         * Stores the SDK code. 0 is used for success, and the other values come from the fixed
         * error codes in sendMessageInternal.
         */
        public final CallResult setCode(int code) {
            this.code = code;
            return this;
        }

        public final CallResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public final String getMessage() {
            return message;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * Sends without sending options by passing null for them. The options only reach single and
     * group requests in any case, because the chatroom request does not take them.
     */
    public static CallResult sendMessage(long targetId, Message msg, long sendingId) {
        return sendMessageInternal(targetId, null, msg, sendingId);
    }

    /**
     * Same behaviour as sendMessageOptionsFirst. The two differ only in the order of the message
     * and options parameters, and both forward unchanged to sendMessageInternal.
     */
    public static CallResult sendMessageWithOptions(long targetId, Message msg, MessageSendingOptions options, long sendingId) {
        return sendMessageInternal(targetId, options, msg, sendingId);
    }

    public static CallResult sendMessageOptionsFirst(long targetId, MessageSendingOptions options, Message msg, long sendingId) {
        return sendMessageInternal(targetId, options, msg, sendingId);
    }

    /**
     * Resets every per-account cache, the stored credentials and the uid, so the next account
     * starts from empty state. Login calls this before queuing a LoginRequest for a different
     * username, and logout calls it after queuing its LogoutRequest.
     */
    public static void clearCaches() {
        MemoryCache.clear();
        NotificationHelper.getInstance().clearAll();
        ContactComparator.cache.clear();
        ConversationManager.getInstance().clearCache();
        UserCache.getInstance().clearCache();
        IdGenerator.reset();
        GroupCache.getInstance().clearCache();
        // Must run before AppConfig.setUid(0L) below. stopAllTasks only removes the heartbeat and
        // stops the reporters while the uid is still non-zero, so moving the uid reset above this
        // call would leave the heartbeat chain and reporters running.
        stopAllTasks();
        // Clears GetTokenTask's static flag so a new session does not inherit the previous
        // session's token-task state.
        GetTokenTask.resetFlag();
        GroupMemberCache.getInstance().clear();
        RequestCacheManager.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        // Credentials and uid are cleared last. From here on every uid-checked method in this
        // class fails with 871300 until a uid is stored again.
        AppConfig.setUsername("");
        AppConfig.setPassword("");
        AppConfig.setToken("");
        AppConfig.setUid(0L);
    }

    /**
     * Drops work that is queued but not yet started on the task, dispatch and HTTP executors, and
     * clears the packet queue. Tasks that are already running keep running, including a login task
     * that calls this from inside Task.executor. Each cast requires the executor to be a
     * ThreadPoolExecutor; otherwise a ClassCastException is thrown.
     */
    private static void clearRequestQueues() {
        ((ThreadPoolExecutor) Task.executor).getQueue().clear();
        PacketQueue.clear();
        ((ThreadPoolExecutor) Dispatcher.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }

    /**
     * For message sending.
     */
    private static CallResult sendMessageInternal(long targetId, MessageSendingOptions optionsObject, Message messageObject, long sendingId) {
        // A fresh result per call. It is mutated and returned on every exit path, and the setters
        // do not clone it.
        CallResult callResult = new CallResult();
        long uid = AppConfig.getUid();
        // With no logged-in uid nothing is cloned, serialized or queued. The result carries 871300
        // and strings[1].
        if (0 == uid) {
            Logger.debug(strings[0], strings[60] + uid);
            callResult.setCode(871300).setMessage(strings[1]);
            return callResult;
        }
        // The message is cloned, so the local paths and compound local info cleared below are
        // removed only from the copy that gets serialized. The caller's messageObject keeps them,
        // and it is that original object that is passed to the request constructors.
        MessageImpl message = (MessageImpl) messageObject;
        message = (MessageImpl) message.clone();
        // Image, voice and file content lose their local file paths before serialization, and
        // images also lose their thumbnail path. The JSON built below therefore carries no local
        // path for these types. Any other content type passes through unchanged.
        switch (message.getContentType()) {
            case image:
                ImageContent imageContent = (ImageContent) message.getContent();
                imageContent.setLocalThumbnailPath(null);
                imageContent.setLocalPath(null);
                break;
            case voice:
                VoiceContent voiceContent = (VoiceContent) message.getContent();
                voiceContent.setLocalPath(null);
                break;
            case file:
                FileContent fileContent = (FileContent) message.getContent();
                fileContent.setLocalPath(null);
                break;
            default:
                break;
        }

        // Compound content clears its own local data through clearLocalInfosWhenSend. This runs
        // after the content-type switch and is independent of it.
        if (message.getContent() instanceof CompoundContent) {
            CompoundContent compoundContent = (CompoundContent) message.getContent();
            compoundContent.clearLocalInfosWhenSend();
        }

        String messageJson = null;
        if (null != message) {
            Logger.verbose(strings[58], strings[59] + message.toString());
            // The JSON string is what every request type below receives as its payload. It is
            // logged at verbose level both before serialization, as toString, and after.
            messageJson = message.toJson();
            Logger.verbose(strings[58], strings[55] + messageJson);
        }

        Logger.debug(strings[0], strings[56] + messageJson.length());

        // Serialized text without the strings[61] marker is refused with 871318 before any request
        // is built. In that case no pendingRequests entry is made and nothing is queued.
        if (!messageJson.contains(strings[61])) {
            callResult.setCode(871318).setMessage(strings[57]);
            return callResult;
        }

        MessageSendRequest request = null;
        // The target type is read from the caller's original message. Single and group requests
        // take sendingId before uid, plus the options. The chatroom request takes uid before
        // sendingId and gets no options, so any options passed in are dropped for chatrooms.
        ConversationType type = messageObject.getTargetType();
        switch (type) {
            case single:
                request = new SingleMessageSendRequest(targetId, messageJson, sendingId, uid, optionsObject, messageObject);
                break;
            case group:
                request = new GroupMessageSendRequest(targetId, messageJson, sendingId, uid, optionsObject, messageObject);
                break;
            case chatroom:
                request = new ChatRoomMessageSendRequest(targetId, messageJson, uid, sendingId, messageObject);
                break;
            default:
                break;
        }

        // The map entry is written before the request is queued, so it already exists by the time
        // the queue can process it. Code 0 reports only that the request was queued, not that it
        // was delivered.
        pendingRequests.put(sendingId, request);
        RequestQueue.enqueue(request);
        callResult.setCode(0).setMessage(strings[38]);
        return callResult;
    }

    /**
     * Starts the heartbeat chain with a first tick 2000 ms from now. It does nothing if a tick is
     * already pending or no user is logged in. The hasMessages check keeps repeated calls from
     * stacking extra ticks while one is queued; it cannot see a tick whose task is currently
     * running on the Task executor.
     */
    public static void scheduleHeartbeat() {
        if (heartbeatHandler.hasMessages(1) || 0 == AppConfig.getUid()) {
            return;
        }

        Logger.info(strings[0], strings[26]);
        heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
    }

    /**
     * Removes any pending tick and posts a new one 30000 ms later, so the heartbeat resumes after
     * that delay. Only stopAllTasks removes ticks without posting a new one. It does nothing when
     * no user is logged in.
     */
    public static void stopHeartbeat() {
        long uid = AppConfig.getUid();

        if (0 == uid) {
            return;
        }

        // Removing first guarantees that at most one tick is pending after this method, whatever
        // state the handler was in.
        heartbeatHandler.removeMessages(1);
        Logger.info(strings[0], strings[14]);
        heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
    }

    /**
     * Handles the what==1 tick by submitting the sync work to the Task executor, so the main
     * thread never waits on it. The submitted task posts the next tick 300000 ms (5 min) after its
     * send, which forms a chain that runs until the message is removed.
     */
    private static final class HeartbeatHandler extends Handler {
        /**
         * Two-slot table for this handler: slot 0 is the log tag and slot 1 the text logged on
         * each tick.
         */
        private static final String[] strings;

        static {
            // Built the same way as the outer table, with only two slots. The default branch
            // (state -1) fills slot 0, sets index 1 and moves to state 0. State 0 then fills slot
            // 1 and publishes the table.
            String[] table = new String[2];
            String encoded = "";
            int state = -1;
            // result and table refer to the same array. The reassignment in the default branch
            // keeps them identical, so publishing result publishes the filled table.
            String[] result = table;
            int index = 0;
            decode: while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int pos;
                int phase;
                // Both branches start at position 0. They differ only in whether the completion
                // check or the first rewrite happens first, which gives the same result.
                if (length <= 1) {
                    pos = 0;
                    phase = 0;
                } else {
                    pos = 0;
                    phase = 1;
                }
                while (true) {
                    if (phase == 0) {
                        int keyPos = pos;
                        char[] buffer = chars;
                        while (true) {
                            char ch = buffer[pos];
                            int key;
                            // The five keys cycle by position modulo 5, and each character is
                            // replaced by its XOR with the key for its position.
                            switch (keyPos % 5) {
                                case 0:
                                    key = 48;
                                    break;
                                case 1:
                                    key = 64;
                                    break;
                                case 2:
                                    key = 54;
                                    break;
                                case 3:
                                    key = 116;
                                    break;
                                default:
                                    key = 39;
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
                        phase = 1;
                        continue;
                    }
                    // Once every character is rewritten, the string is interned and stored
                    // according to the state.
                    if (length <= pos) {
                        String decoded = new String(chars).intern();
                        switch (state) {
                            case 0:
                                table[index] = decoded;
                                strings = result;
                                break decode;
                            default:
                                table[index] = decoded;
                                encoded = "";
                                index = 1;
                                table = result;
                                state = 0;
                                continue decode;
                        }
                    }
                    phase = 0;
                }
            }
        }

        /**
         * Takes the looper explicitly. The outer static block passes the main looper, so ticks are
         * delivered on the main thread.
         */
        HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message msg) {
            // Only what 1 triggers a sync. Other codes fall through to the base handler.
            switch (msg.what) {
                case 1:
                    Logger.debug(strings[0], strings[1]);
                    Task.submit(new Callable<Object>() {
                        @Override
                        public final Object call() throws Exception {
                            // The uid is read when the task runs, not when the tick was posted, so
                            // the sync keys belong to whoever is logged in at that moment.
                            long localUserId = AppConfig.getUid();
                            // Passes the sync key, sync event key and sync receipt key for that
                            // uid, then the sync type and the current server timestamp, into
                            // sendSyncRecord's five parameters in that order.
                            RequestDispatcher.sendSyncRecord(AppConfig.getSyncKey(localUserId),
                                    AppConfig.getSyncEventKey(localUserId), AppConfig.getSyncReceiptKey(localUserId),
                                    AppConfig.getSyncType(), ApiHelper.getServerTimestamp());
                            // Posting the next tick from inside the task means the 5-minute
                            // interval counts from the end of this send. If sendSyncRecord throws,
                            // this line is skipped and no further tick is posted.
                            HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
                            return null;
                        }
                    });
                    break;
                default:
                    break;
            }

            // The base Handler.handleMessage does nothing, so this call adds no behaviour for any
            // message code.
            super.handleMessage(msg);
        }
    }

    /**
     * Fire-and-forget: no uid check, no callback and no pendingRequests entry. The current uid
     * goes into the request even when it is 0.
     */
    public static void sendReadReceipt(long targetId, long currentPosition) {
        RequestQueue.enqueue(new SendReadReceiptRequest(targetId, currentPosition, AppConfig.getUid()));
    }

    /**
     * Fire-and-forget like sendReadReceipt. The heartbeat fills these five positions with the
     * three sync keys, the sync type and a server timestamp, so the parameter names do not
     * describe what that caller passes.
     */
    public static void sendSyncRecord(long imUserid, long syncUserid, long targetId, int conversationType,
                                      long serverMessageId) {
        RequestQueue.enqueue(new SendSyncRecordRequest(imUserid, syncUserid, targetId, conversationType,
                serverMessageId, AppConfig.getUid()));
    }

    /**
     * Fire-and-forget typing notice. Nothing is tracked or reported back, and the uid is taken
     * as-is, including 0.
     */
    public static void sendTypingStatus(long userId, long targetId) {
        RequestQueue.enqueue(new SendTypingStatusRequest(userId, targetId, AppConfig.getUid()));
    }

    /**
     * Fire-and-forget acknowledgement for msgId. There is no callback, so a failed send cannot be
     * seen from here.
     */
    public static void sendDeliveryAck(long targetId, long msgId) {
        RequestQueue.enqueue(new SendDeliveryAckRequest(targetId, msgId, AppConfig.getUid()));
    }

    /**
     * A type of 1 selects a friend sync, and any other value selects a contact sync. Both share
     * the same callback handling and are keyed by syncVersion, so two syncs with the same version
     * replace each other in pendingRequests.
     */
    public static void requestContactSync(int type, long syncVersion, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[21]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            Request request;
            if (type == 1) {
                request = new RequestFriendSync(syncVersion, localUserId);
            } else {
                request = new RequestContactSync(syncVersion, localUserId);
            }

            request.setCallback(callback);
            pendingRequests.put(syncVersion, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * An invitation to oneself is refused. A uid equal to the logged-in uid returns 871317 with
     * strings[11] and nothing is queued. Otherwise the request is keyed by requestId.
     */
    public static void requestUserInvitation(long uid, int type, String reason, long requestId,
                                             BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[13]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (uid == localUserId) {
            Logger.debug(strings[0], strings[12] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestUserInvitation request = new RequestUserInvitation(uid, type, reason, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by version rather than by a request id. The changed uids list is handed to the request
     * as given.
     */
    public static void requestUserContactUpdate(long startGid, List<Long> changedUids, long version,
                                                BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[25] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUserContactUpdate request = new RequestUserContactUpdate(startGid, changedUids, version,
                    localUserId);
            request.setCallback(callback);
            pendingRequests.put(version, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by sessionId. The failure log shows the target uid, not the local one.
     */
    public static void requestUserProfile(long uid, long sessionId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[24] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUserProfile request = new RequestUserProfile(uid, sessionId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(sessionId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by sessionId. The gid and type are passed through without checks.
     */
    public static void requestGroupMemberUpdate(long gid, int type, long sessionId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[3] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMemberUpdate request = new RequestGroupMemberUpdate(gid, type, sessionId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(sessionId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * The add flag selects between granting and revoking admin for the listed users. The request
     * is keyed by version.
     */
    public static void requestGroupAdmin(long groupId, boolean add, List<Long> usernames, long version,
                                         BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[15] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupAdmin request = new RequestGroupAdmin(groupId, add, usernames, version, localUserId);
            request.setCallback(callback);
            pendingRequests.put(version, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by requestId. uid is passed separately from the logged-in uid, and the two are not
     * compared.
     */
    public static void requestGroupRename(long gid, long uid, String newGroupName, long requestId,
                                          BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[20] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupRename request = new RequestGroupRename(gid, uid, newGroupName, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * The request constructor receives flags before level, the reverse of this method's parameter
     * order. maxMemberCount is a boxed Integer passed through unchanged. The CreateGroupCallback
     * also receives the 871300 failure through ApiHelper.sendCallback.
     */
    public static void requestCreateGroup(String name, String desc, Integer maxMemberCount, int level, int flags,
                                          String avatarCertCode, long requestId, CreateGroupCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[19] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestCreateGroup request = new RequestCreateGroup(name, desc, maxMemberCount, flags, level, avatarCertCode, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    public static void requestCreateGroupWithMembers(long gid, List<Long> members, String text, long requestId,
                                                     BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[46] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            // Sorts the caller's own list in place with ApiHelper.IdComparator before handing it
            // to the request. The caller therefore sees the reordered list afterwards, and an
            // unmodifiable list would throw here.
            Collections.sort(members, new ApiHelper.IdComparator());
            RequestCreateGroupWithMembers request = new RequestCreateGroupWithMembers(gid, members, text, requestId,
                    localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Takes the whole collection of approval events in one request. The constructor receives
     * localUserId before requestId.
     */
    public static void requestGroupApproval(Collection<GroupApprovalEvent> events, long requestId,
                                            BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[8] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupApproval request = new RequestGroupApproval(events, localUserId, requestId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * RequestGroupMembersAdd takes localUserId before requestId. This differs from
     * requestAddGroupMembers below, so the argument order has to be checked for each constructor.
     */
    public static void requestGroupMembersAdd(long gid, List<Long> members, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[74] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMembersAdd request = new RequestGroupMembersAdd(gid, members, localUserId, requestId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * RequestAddGroupMembers takes requestId before localUserId. The request is keyed by
     * requestId.
     */
    public static void requestAddGroupMembers(long gid, List<Long> members, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[49] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestAddGroupMembers request = new RequestAddGroupMembers(gid, members, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Same shape as requestAddGroupMembers, with requestId before localUserId, but builds a
     * RequestBatchGroupAdd.
     */
    public static void requestBatchGroupAdd(long gid, List<Long> members, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[69] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestBatchGroupAdd request = new RequestBatchGroupAdd(gid, members, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Builds RequestGroupCreateMembers with requestId before localUserId. The members list is not
     * sorted here, unlike in requestCreateGroupWithMembers.
     */
    public static void requestGroupCreateMembers(long gid, List<Long> members, long requestId,
                                                 BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[7] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupCreateMembers request = new RequestGroupCreateMembers(gid, members, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by gid. A second add to the same group while the first is pending replaces it in
     * pendingRequests.
     */
    public static void requestGroupMemberAdd(long uid, long gid, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[9] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMemberAdd request = new RequestGroupMemberAdd(uid, gid, localUserId);
            request.setCallback(callback);
            // The gid doubles as the tracking key because this method receives no separate request
            // id.
            pendingRequests.put(gid, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * Keyed by key. The failure log shows the local uid.
     */
    public static void requestUserBlock(long gid, long key, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[62] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUserBlock request = new RequestUserBlock(gid, key, localUserId);
            request.setCallback(callback);
            pendingRequests.put(key, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * muteType and isBlocked are passed through unchanged. The request is keyed by requestId.
     */
    public static void requestMuteToggle(long gid, int muteType, boolean isBlocked, long requestId,
                                         BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[50] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestMuteToggle request = new RequestMuteToggle(gid, muteType, isBlocked, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * The target uid here is an int, unlike the long uids used elsewhere, and is passed to the
     * request as such.
     */
    public static void requestGroupNickname(long gid, int uid, String newNickname, long requestId,
                                            BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[70] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupNickname request = new RequestGroupNickname(gid, uid, newNickname, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by requestId. The memo text is passed through without checks.
     */
    public static void requestUserRemark(long uid, String memo, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[71] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUserRemark request = new RequestUserRemark(uid, memo, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * A list that includes the logged-in uid is refused with 871317 and nothing is queued.
     * contains boxes localUserId to a Long, so it matches by value. Both refusal branches log
     * strings[30].
     */
    public static void requestAddBlacklist(List<Long> usernames, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[30] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (usernames.contains(localUserId)) {
            Logger.debug(strings[0], strings[30] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestAddBlacklist request = new RequestAddBlacklist(usernames, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * Same checks as requestAddBlacklist: no uid gives 871300, and a list containing oneself gives
     * 871317. Both branches log strings[45].
     */
    public static void requestRemoveBlacklist(List<Long> usernames, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[45] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (usernames.contains(localUserId)) {
            Logger.debug(strings[0], strings[45] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestRemoveBlacklist request = new RequestRemoveBlacklist(usernames, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * No self check is made here. Only the remark, accept and reject methods refuse their own uid
     * with 871317. The request is keyed by key.
     */
    public static void requestFriendAdd(long uid, long key, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[10] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestFriendAdd request = new RequestFriendAdd(uid, key, localUserId);
            request.setCallback(callback);
            pendingRequests.put(key, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Refuses the caller's own uid with 871317. Its not-logged-in log line has no uid appended.
     */
    public static void requestFriendRemark(long uid, long key, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[48]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (uid == localUserId) {
            Logger.debug(strings[0], strings[47] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestFriendRemark request = new RequestFriendRemark(uid, key, localUserId);
            request.setCallback(callback);
            pendingRequests.put(key, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by sessionId. The target uid is not compared with the logged-in uid.
     */
    public static void requestFriendDelete(long uid, long sessionId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[22] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestFriendDelete request = new RequestFriendDelete(uid, sessionId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(sessionId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Refuses the caller's own uid with 871317 and strings[11]. Otherwise the request is keyed by
     * requestId.
     */
    public static void requestFriendAccept(long uid, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[53] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (localUserId == uid) {
            Logger.debug(strings[0], strings[54] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestFriendAccept request = new RequestFriendAccept(uid, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Same checks as requestFriendAccept, with its own log lines strings[43] and strings[42].
     */
    public static void requestFriendReject(long uid, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[43] + uid);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else if (localUserId == uid) {
            Logger.debug(strings[0], strings[42] + localUserId);
            ApiHelper.sendCallback(callback, 871317, strings[11]);
        } else {
            RequestFriendReject request = new RequestFriendReject(uid, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * RequestGroupMembersTransfer takes localUserId before requestId. The request is keyed by
     * requestId.
     */
    public static void requestGroupMembersTransfer(long gid, List<Long> members, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[72] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMembersTransfer request = new RequestGroupMembersTransfer(gid, members, localUserId, requestId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * The constructor takes localUserId before requestId, matching requestGroupMembersAdd rather
     * than requestGroupMemberRemove.
     */
    public static void requestGroupMemberInvite(long gid, List<Long> membersUsernames, long requestId,
                                                BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[44] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMemberInvite request = new RequestGroupMemberInvite(gid, membersUsernames, localUserId,
                    requestId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * The constructor takes requestId before localUserId. The request is keyed by requestId.
     */
    public static void requestGroupMemberRemove(long gid, List<Long> membersUsernames, long requestId,
                                                BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[29] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupMemberRemove request = new RequestGroupMemberRemove(gid, membersUsernames, requestId,
                    localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Runs on the Task executor because checkLoginStatus can sleep for up to 30 s. The caller's
     * thread returns at once, and every outcome arrives through the callback or through the queued
     * LoginRequest.
     */
    public static void loginUser(final Context context, final String username, final String password,
                                 final long requestId, final BasicCallback callback) {
        Task.submit(new Callable<Object>() {
            // Message sent with code 0 when the same username is already logged in. The instance
            // initializer builds it once per submitted task.
            private final String decodedString;

            {
                // Rewrites the characters in place with a cycle of five XOR keys, one character
                // per round, then interns the result.
                char[] chars = "".toCharArray();
                int length = chars.length;
                int pos = 0;
                if (length <= 1 || length > pos) {
                    do {
                        int keyPos = pos;
                        char[] buffer = chars;
                        while (true) {
                            char ch = buffer[pos];
                            int key;
                            switch (keyPos % 5) {
                                case 0:
                                    key = 52;
                                    break;
                                case 1:
                                    key = 33;
                                    break;
                                case 2:
                                    key = 67;
                                    break;
                                case 3:
                                    key = 42;
                                    break;
                                default:
                                    key = 40;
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
                    } while (length > pos);
                }
                decodedString = new String(chars).intern();
            }

            @Override
            public final Object call() throws Exception {
                // When this returns false, checkLoginStatus has already sent the error callback,
                // so nothing more is reported here.
                if (!checkLoginStatus(context, callback)) {
                    return null;
                }

                // Same username: success is reported without a new request, and the current
                // session, queues and caches are left untouched.
                if (username.equals(AppConfig.getUsername())) {
                    ApiHelper.sendCallback(callback, 0, decodedString);
                    return null;
                }

                // login to another account: reset queues and caches first.
                clearRequestQueues();
                // clearCaches also sets the uid to 0. While the new login is pending, every
                // uid-checked method here fails with 871300.
                clearCaches();
                // Only the SqlUtil-encoded form of the password goes into the request.
                String mainPass = SqlUtil.encode(password);

                // The request carries the SDK version string. It is queued after clearing, so it
                // is not removed by clearRequestQueues.
                LoginRequest request = new LoginRequest(username, mainPass, JMessageClient.getSdkVersionString(),
                        requestId);
                request.setCallback(callback);
                pendingRequests.put(requestId, request);
                RequestQueue.enqueue(request);
                return null;
            }
        });
    }

    /**
     * The LogoutRequest is built first because it reads AppConfig.getUid(), which clearCaches
     * below sets to 0. There is no uid check, so with no user logged in the request carries uid 0.
     * No callback is attached and nothing is recorded in pendingRequests.
     */
    public static void requestLogout(String reason, long requestId) {
        RequestQueue.enqueue(new LogoutRequest(reason, requestId, AppConfig.getUid()));

        ConversationStore.clear();

        clearRequestQueues();
        clearCaches();
        // Constants.reset runs after the caches are cleared, completing the reset of shared state
        // for the next account.
        Constants.reset();
    }

    /**
     * The three flag words, maxMsgid and the notice go to the request unchanged. The request is
     * keyed by requestId.
     */
    public static void requestUpdateGroupInfo(long gid, long transientFlags, long flags, long vflags, int maxMsgid,
                                              String notice, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[18] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUpdateGroupInfo request = new RequestUpdateGroupInfo(gid, transientFlags, flags, vflags, maxMsgid,
                    notice, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * isBlocked is an int here, unlike the boolean in requestMuteToggle. The request is keyed by
     * requestId.
     */
    public static void requestGroupSetting(long gid, int isBlocked, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[16] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupSetting request = new RequestGroupSetting(gid, isBlocked, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * uid comes before gid in both this method and the constructor. The request is keyed by
     * requestId.
     */
    public static void requestGroupOwnerChange(long uid, long gid, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[2] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupOwnerChange request = new RequestGroupOwnerChange(uid, gid, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * mtime, nickname, signature and extras are passed through unchanged. The request is keyed by
     * requestId.
     */
    public static void requestUserUpdate(long mtime, String nickname, String signature, String extras, long requestId,
                                         BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[23] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestUserUpdate request = new RequestUserUpdate(mtime, nickname, signature, extras, requestId,
                    localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * The offline flag and authcode go to the request unchanged. The request is keyed by
     * requestId.
     */
    public static void requestSetStatus(long appKey, String authcode, boolean offline, long requestId,
                                        BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[51] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestSetStatus request = new RequestSetStatus(appKey, authcode, offline, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Parameters arrive as hashedPassword, encryptedPassword, appKey, but the constructor takes
     * appKey first. The request is keyed by version.
     */
    public static void requestPasswordChange(String hashedPassword, String encryptedPassword, long appKey,
                                             long version, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[52]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestPasswordChange request = new RequestPasswordChange(appKey, hashedPassword, encryptedPassword, version,
                    localUserId);
            request.setCallback(callback);
            pendingRequests.put(version, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Returns false and queues nothing when no user is logged in. Otherwise it may turn on
     * ChatSettings, then queues a SaveSessionRequest with no callback and returns true as soon as
     * it is queued.
     */
    public static boolean saveSession(Context context, String returnedConfig, long requestId) {
        long uid = AppConfig.getUid();
        if (0 != uid) {
            // ChatSettings is enabled only when ApiHelper.checkSession accepts strings[31] and the
            // strings[32] flag read through MultiSpHelper is still unset, which defaults to false.
            boolean hasSaved = MultiSpHelper.getBoolean(context.getApplicationContext(), strings[32], false);
            if (ApiHelper.checkSession(strings[31]) && !hasSaved) {
                ChatSettings.setEnabled(context, true);
            }

            SaveSessionRequest request = new SaveSessionRequest(returnedConfig, requestId, uid);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
            return true;
        }

        return false;
    }

    /**
     * Blocks the calling thread while waiting for a status code stored under strings[41], so
     * callers such as loginUser run it on a worker thread. Returns true only for a stored 0. Every
     * other outcome is first reported through the callback.
     */
    public static boolean checkLoginStatus(Context context, BasicCallback callback) {
        int loginCode = MultiSpHelper.getInt(context, strings[41], -1);
        long waitTime = 0L;
        // poll every 2 seconds, for at most 30 seconds, until a status has been stored
        while (-1 == loginCode && waitTime < 30000L) {
            // An interrupt is printed and the wait continues. The thrown exception clears the
            // interrupt flag, so later sleeps are not cut short.
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            loginCode = MultiSpHelper.getInt(context, strings[41], -1);
            // waitTime counts sleeps, not wall time. The loop ends after at most 15 sleeps (15 ×
            // 2000 = 30000) or as soon as a value other than -1 is read.
            waitTime += 2000L;
        }

        boolean hasError;
        String message;
        // Stored codes map to SDK codes: -1, still unset after waiting, becomes 871504; 1005
        // becomes 871501, 1006 becomes 871505, 1007 becomes 871506, 1008 becomes 871502 and 1009
        // becomes 871503. Any other value is reported unchanged with strings[37]. For example, a
        // stored 42 reaches the callback as code 42.
        switch (loginCode) {
            case -1:
                loginCode = 871504;
                message = strings[34];
                hasError = true;
                break;
            case 0:
                message = strings[38];
                loginCode = 0;
                hasError = false;
                break;
            case 1005:
                loginCode = 871501;
                message = strings[36];
                hasError = true;
                break;
            case 1006:
                loginCode = 871505;
                message = strings[35];
                hasError = true;
                break;
            case 1007:
                loginCode = 871506;
                message = strings[39];
                hasError = true;
                break;
            case 1008:
                loginCode = 871502;
                message = strings[33];
                hasError = true;
                break;
            case 1009:
                loginCode = 871503;
                message = strings[40];
                hasError = true;
                break;
            default:
                message = strings[37];
                hasError = true;
                break;
        }

        if (hasError) {
            ApiHelper.sendCallback(callback, loginCode, message);
        }

        return !hasError;
    }

    /**
     * Fire-and-forget: no callback and no pendingRequests entry. A lastReadMsgId of 0, or no
     * logged-in uid, is logged as an error and the call is dropped.
     */
    public static void requestMarkConversationRead(Conversation conv, int lastReadMsgId, long requestId) {
        long uid = AppConfig.getUid();
        if (0 == uid || 0 == lastReadMsgId) {
            Logger.error(strings[0], strings[6] + uid + strings[5] + lastReadMsgId);
            return;
        }

        long targetId = 0;
        int targetType = 0;
        Object targetObject = conv.getTargetInfo();
        ConversationType type = conv.getType();
        // Single conversations map to target type 3 with the user id, and groups to 4 with the
        // group id. Chatroom conversations are skipped with a warning and nothing is queued.
        switch (type) {
            case single:
                targetType = 3;
                // The cast relies on getTargetInfo returning a UserInfo for single conversations.
                // Any other object throws ClassCastException.
                targetId = ((UserInfo) targetObject).getUserID();
                break;
            case group:
                targetType = 4;
                targetId = ((GroupInfo) targetObject).getGroupID();
                break;

            case chatroom:
                Logger.warn(strings[0], strings[4]);
                return;
            default:
                break;
        }

        RequestMarkConversationRead task = new RequestMarkConversationRead(targetId, targetType, lastReadMsgId,
                requestId, uid);
        RequestQueue.enqueue(task);
    }

    /**
     * The result arrives through a RequestCallback of Conversation. The constructor takes uid
     * before requestId, and the request is keyed by requestId.
     */
    public static void requestEnterChatRoom(ChatRoomInfo chatRoomInfo, long requestId,
                                            final RequestCallback<Conversation> callback) {
        long uid = AppConfig.getUid();
        if (0 == uid) {
            Logger.debug(strings[0], strings[17]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
            return;
        }

        RequestEnterChatRoom request = new RequestEnterChatRoom(chatRoomInfo, uid, requestId);
        request.setCallback(callback);
        pendingRequests.put(requestId, request);
        RequestQueue.enqueue(request);
    }


    /**
     * Fails with 871300 when not logged in, then with 871301 for a null file. The pendingRequests
     * key is a fresh server timestamp rather than a caller id, so two uploads that read the same
     * timestamp share a key and the later replaces the earlier.
     */
    public static void requestUploadFile(ByteString file, boolean isVoice, final RequestCallback<ByteString> callback) {
        long uid = AppConfig.getUid();
        if (0 == uid) {
            Logger.debug(strings[0], strings[68]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
            return;
        }

        if (file == null) {
            Logger.fatal(strings[0], strings[67]);
            ApiHelper.sendCallback(callback, 871301, strings[66]);
            return;
        }

        long uuid = ApiHelper.getServerTimestamp();
        RequestUploadFile request = new RequestUploadFile(uid, uuid, isVoice, file);
        request.setCallback(callback);
        pendingRequests.put(uuid, request);
        RequestQueue.enqueue(request);
    }


    public static void requestSyncEntity(StoredEntity entity, BasicCallback callback, long requestId) {
        long uid = AppConfig.getUid();
        if (0 == uid) {
            ApiHelper.sendCallback(callback, 871300, strings[1]);
            return;
        }

        // A null entity is refused with 871320 after the uid check. Nothing is logged in the uid
        // branch above.
        if (entity == null) {
            Logger.error(strings[0], strings[28]);
            ApiHelper.sendCallback(callback, 871320, strings[27]);
            return;
        }

        RequestSyncEntity request = new RequestSyncEntity(uid, entity, requestId);
        request.setCallback(callback);
        pendingRequests.put(requestId, request);
        RequestQueue.enqueue(request);
    }


    /**
     * msg is cast to MessageImpl, so any other Message implementation throws ClassCastException
     * here. The conversation and gid are passed as given, and the request is keyed by requestId.
     */
    public static void requestForwardMessage(final long gid, final long requestId, final ConversationImpl conv,
                                             final Message msg, final BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestForwardMessage request = new RequestForwardMessage(gid, localUserId, requestId, conv, (MessageImpl) msg);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * Takes the chatroom id and a list of uids. The constructor takes localUserId before
     * requestId, and the request is keyed by requestId.
     */
    public static void requestChatRoomMembers(long cid, List<Long> uids, long requestId, final BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[65] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestChatRoomMembers request = new RequestChatRoomMembers(cid, uids, localUserId, requestId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * Keyed by requestId. The gid is not checked against cached group data.
     */
    public static void requestGroupExit(long gid, long requestId, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[64] + localUserId);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestGroupExit request = new RequestGroupExit(gid, requestId, localUserId);
            request.setCallback(callback);
            pendingRequests.put(requestId, request);
            RequestQueue.enqueue(request);
        }
    }

    /**
     * Keyed by msgid. The constructor receives the target uid, then the local uid, then msgid.
     */
    public static void requestConversationDelete(long uid, long msgid, BasicCallback callback) {
        long localUserId = AppConfig.getUid();
        if (0 == localUserId) {
            Logger.debug(strings[0], strings[73]);
            ApiHelper.sendCallback(callback, 871300, strings[1]);
        } else {
            RequestConversationDelete request = new RequestConversationDelete(uid, localUserId, msgid);
            request.setCallback(callback);
            pendingRequests.put(msgid, request);
            RequestQueue.enqueue(request);
        }
    }


    /**
     * Acts only while a uid is set: it removes pending heartbeat ticks without posting new ones
     * and stops ReportManager and LogReporter. With uid 0 it does nothing, which is why
     * clearCaches calls it before clearing the uid.
     */
    public static void stopAllTasks() {
        long uid = AppConfig.getUid();
        if (0 != uid) {
            Logger.info(strings[0], strings[63]);
            heartbeatHandler.removeMessages(1);
            ReportManager.getInstance().stop();
            LogReporter.getInstance().stop();
        }
    }
}
