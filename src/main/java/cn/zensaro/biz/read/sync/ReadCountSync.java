/*
 * Folds a batch of sync events into at most one read-count update per target id, then applies each
 * update to a local conversation. collect walks the inherited event list, skips events whose
 * sender uid equals the current uid, parses each event's UTF-8 JSON content and keeps only the
 * newest entry per target in the updates map. send reads that map, so collect must run first. Type
 * 3 targets need an asynchronous username lookup before a single conversation is created and its
 * last-message date set, while type 4 targets are handled at once as group conversations.
 */
package cn.zensaro.biz.read.sync;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtil;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.proto.model.MessageProto;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadCountSync extends SyncHandler {
    /**
     * Filled by the static initializer with five entries; collect and send read slots 0 to 4 as
     * log and result text.
     */
    private static final String[] MESSAGES;
    private final static String TAG = ReadCountSync.class.getSimpleName();
    /**
     * Keyed by target id and holds the latest-timed update per target, so a later event for the
     * same target replaces an earlier one while an equal or older one is dropped.
     */
    private Map<Long, JsonModels.ReadCntUpdateEntity> updates = new HashMap<Long, JsonModels.ReadCntUpdateEntity>();

    // Decodes the string table.
    static {
        // Each outer pass takes one encoded string, XORs every character with a key picked by its
        // position mod 5, interns the result and stores it at the next slot; state -1 fills slot
        // 0, states 0 to 2 fill slots 1 to 3, and state 3 fills slot 4 and publishes the array as
        // MESSAGES.
        String[] strings = new String[5];
        int index = 0;
        String encoded = "";
        int state = -1;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int done;
            // done is 0 while the character at pos still needs its XOR; after one character it
            // becomes 1, and the end check below either finishes the string or resets done to
            // decode the next character.
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // The key repeats with period 5, so position 7 uses the case 2 key because
                        // 7 % 5 = 2.
                        switch (keyPos % 5) {
                            case 0:
                                key = 66;
                                break;
                            case 1:
                                key = 93;
                                break;
                            case 2:
                                key = 41;
                                break;
                            case 3:
                                key = 92;
                                break;
                            default:
                                key = 5;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        // For a non-empty string this breaks after exactly one character, handing
                        // control back to the end-of-string check.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                // Once pos reaches length the whole string is decoded, and state decides which
                // slot receives it and which state the next outer pass starts in.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (state) {
                        case 0:
                            strings[index] = decoded;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            strings[index] = decoded;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            strings[index] = decoded;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            strings[index] = decoded;
                            MESSAGES = strings;
                            break outer;
                        default:
                            strings[index] = decoded;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                done = 0;
            }
        }
    }

    /**
     * Only stores the events through SyncHandler; nothing is parsed until collect runs.
     */
    public ReadCountSync(List<MessageProto.SyncEvent> events) {
        super(events);
    }

    @Override public final void collect() {
        for (MessageProto.SyncEvent event : events) {
            // Events sent by the current uid are only logged as a warning and never reach updates.
            if (JCoreInterface.getUid() == event.getFromUid()) {
                Logger.w(TAG, MESSAGES[3]);
            } else {
                JsonModels.ReadCntUpdateEntity cnt = JsonUtil.fromJson(event.getContent().toStringUtf8(), JsonModels.ReadCntUpdateEntity.class);
                // The event time is copied into mTime, which the comparison below and the
                // last-message date in send both rely on.
                cnt.mTime = event.getTime();
                JsonModels.ReadCntUpdateEntity existing = updates.get(cnt.target);
                Logger.d(TAG, MESSAGES[2] + cnt);
                // Keeps the newest entry per target: with a stored mTime of 200, an incoming 150
                // or 200 is skipped and 250 replaces it, so ties keep the first one seen.
                if (existing != null && existing.mTime >= cnt.mTime) {
                    continue;
                }
                updates.put(cnt.target, cnt);
            }
        }
        Logger.d(TAG, MESSAGES[4] + updates);
    }

    @Override public final void send(final BasicCallback callback) {
        // With nothing collected the callback still gets a single status-0 result.
        if (updates.isEmpty()) sendResult(callback, 0, MESSAGES[1]);
        else {
            // Each handled entity reports through sendResult on its own, so the callback can be
            // invoked once per target rather than once per batch.
            for (final JsonModels.ReadCntUpdateEntity entity : updates.values()) {
                Logger.d(TAG, MESSAGES[0] + entity);
                switch (entity.type) {
                    case 3:
                        // A single-conversation target needs its username first; the lookup is
                        // asynchronous, so this result may arrive after later entities in the loop
                        // have already reported.
                        IdGenerator.fetchUsername(entity.target, new IdGenerator.UsernameCallback(false) {
                            @Override public final void gotResult(int status, String desc, List<String> data) {
                                // A null or empty list skips the local update, but the lookup
                                // status and description are still forwarded to the callback.
                                if (data != null && !data.isEmpty()) {
                                    String target = data.get(0);
                                    String appKey = IdGenerator.getUsername(entity.target);

                                    // The last-message date is set only when createConversation
                                    // returns a conversation, and it uses the event time stored
                                    // during collect.
                                    if (ConversationManager.getInstance().createConversation(ConversationType.single, target, appKey) != null)
                                        ConversationManager.getInstance().setLastMsgDate(ConversationType.single, target, appKey, entity.mTime);
                                }
                                sendResult(callback, status, desc);
                            }
                        });
                        break;
                    case 4:
                        // Group targets use the numeric id as a string and an empty third
                        // argument, and are applied synchronously before reporting status 0.
                        String target = String.valueOf(entity.target);

                        if (ConversationManager.getInstance().createConversation(ConversationType.group, target, "") != null)
                            ConversationManager.getInstance().setLastMsgDate(ConversationType.group, target, "", entity.mTime);
                        sendResult(callback, 0, MESSAGES[1]);
                        break;
                    // Entities of any other type are skipped and produce no callback.
                    default:
                        break;
                }
            }

        }
    }
}
