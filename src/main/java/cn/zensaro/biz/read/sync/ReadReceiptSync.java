/*
 * Gathers read receipts from a batch of sync events, merging message ids per target, then marks
 * those messages read in the matching local conversation. collect skips events whose sender uid
 * equals the current uid, parses each event's JSON content, attaches the event's message id list,
 * and either stores the receipt under its target id or adds its ids to the receipt already stored.
 * send walks the resulting map, so it depends on collect having run. Type 3 targets resolve a
 * username asynchronously and use a single conversation, and type 4 targets use a group
 * conversation directly.
 */
package cn.zensaro.biz.read.sync;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.common.log.Logger;
import cn.zensaro.util.JsonUtil;
import cn.zensaro.biz.callback.IdGenerator;
import cn.zensaro.biz.contact.ConversationManager;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.proto.model.MessageProto;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadReceiptSync extends SyncHandler {
    /**
     * Filled by the static initializer with four entries; collect and send read slots 0 to 3.
     */
    private static final String[] MESSAGES;
    private final static String TAG = ReadReceiptSync.class.getSimpleName();
    /**
     * One receipt per target id; later receipts for the same target contribute only their message
     * ids to the first one stored.
     */
    private Map<Long, JsonModels.ReadReceiptEntity> receipts = new HashMap<Long, JsonModels.ReadReceiptEntity>();

    // Decodes the string table.
    static {
        // Each outer pass XORs one encoded string with a key chosen by character position mod 5,
        // interns it and stores it; state -1 fills slot 0, states 0 and 1 fill slots 1 and 2, and
        // state 2 fills slot 3 and publishes the array as MESSAGES.
        String[] strings = new String[4];
        String encoded = "";
        int state = -1;
        // allStrings refers to the same array, so resetting strings to it in each case keeps every
        // write going into the one array that becomes MESSAGES.
        String[] allStrings = strings;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length <= 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            // done is 0 while the character at pos still needs its XOR; after one character it
            // becomes 1, and the end check either completes the string or drops back to decode the
            // next character.
            while (true) {
                if (done == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // For example position 12 gives 12 % 5 = 2 and takes the case 2 key.
                        switch (keyPos % 5) {
                            case 0:
                                key = 4;
                                break;
                            case 1:
                                key = 116;
                                break;
                            case 2:
                                key = 125;
                                break;
                            case 3:
                                key = 115;
                                break;
                            default:
                                key = 16;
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
                    done = 1;
                    continue;
                }
                // When pos reaches length the string is complete, and state picks its slot and the
                // next state.
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (state) {
                        case 0:
                            strings[index] = decoded;
                            encoded = "";
                            index = 2;
                            strings = allStrings;
                            state = 1;
                            continue outer;
                        case 1:
                            strings[index] = decoded;
                            index = 3;
                            strings = allStrings;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            strings[index] = decoded;
                            MESSAGES = allStrings;
                            break outer;
                        default:
                            strings[index] = decoded;
                            encoded = "";
                            index = 1;
                            strings = allStrings;
                            state = 0;
                            continue outer;
                    }
                }
                done = 0;
            }
        }
    }

    /**
     * Only hands the events to SyncHandler; parsing waits for collect.
     */
    public ReadReceiptSync(List<MessageProto.SyncEvent> events) {
        super(events);
    }

    @Override public final void collect() {
        for (MessageProto.SyncEvent event : events) {
            // Receipts from the current uid are only logged as a warning and never stored.
            if (JCoreInterface.getUid() == event.getFromUid()) {
                Logger.w(TAG, MESSAGES[1]);
            } else {
                JsonModels.ReadReceiptEntity receipt = JsonUtil.fromJson(event.getContent().toStringUtf8(), JsonModels.ReadReceiptEntity.class);
                // Message ids come from the event rather than the JSON body, and they are attached
                // before the receipt is stored or merged.
                receipt.setMsgIds(event.getMsgIdsList());
                JsonModels.ReadReceiptEntity existing = receipts.get(receipt.target);
                Logger.d(TAG, MESSAGES[2] + receipt);
                // The first receipt for a target is kept as it is; a later one only passes its ids
                // to addToMsgIdList on the stored entity, so its other fields are dropped.
                if (existing == null) {
                    receipts.put(receipt.target, receipt);
                } else {
                    existing.addToMsgIdList(receipt.getMsgIds());
                }
            }
        }
        Logger.d(TAG, MESSAGES[3] + receipts);
    }

    @Override public final void send(final BasicCallback callback) {
        // An empty map still answers the callback once with status 0.
        if (receipts.isEmpty()) sendResult(callback, 0, MESSAGES[0]);
        else {
            for (final JsonModels.ReadReceiptEntity receipt : receipts.values()) {
                // Saved in a final local so the anonymous callback below can read it after the
                // asynchronous lookup.
                final Long targetId = receipt.target;
                // Receipts of any type other than 3 or 4 are skipped without a callback.
                if (3 == receipt.type) {
                    // The username lookup is asynchronous, so this receipt may report after later
                    // receipts in the loop.
                    IdGenerator.fetchUsername(receipt.target, new IdGenerator.UsernameCallback() {
                        @Override public final void gotResult(int status, String desc, List<String> data) {
                            // Messages are marked read only on status 0 with a non-empty list, but
                            // the lookup status and description are forwarded in every case.
                            if (status == 0 && !data.isEmpty()) {
                                String target = data.get(0);
                                String appKey = IdGenerator.getUsername(targetId);
                                // If no conversation comes back, nothing is marked and only the
                                // result is reported.
                                ConversationImpl conversation = ConversationManager.getInstance().getOrCreateSingleConversation(target, appKey);
                                if (conversation != null)
                                    conversation.markMessagesRead(receipt.getMsgIds());
                            }
                            sendResult(callback, status, desc);
                        }
                    });
                } else if (4 == receipt.type) {
                    // Group receipts are looked up by numeric target id and applied synchronously,
                    // and this branch always reports status 0.
                    ConversationImpl conversation = ConversationManager.getInstance().getOrCreateGroupConversation(receipt.target);
                    if (conversation != null)
                        conversation.markMessagesRead(receipt.getMsgIds());
                    sendResult(callback, 0, MESSAGES[0]);
                }
            }
        }
    }
}
