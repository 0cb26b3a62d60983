/*
 * Saves a conversation's ContentValues once an earlier task has reported whether its row already
 * exists. A true result updates the existing row, matched by conversation id. A false result
 * inserts a new row and then hands the insert task to ConversationSaveResultCallback.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;

import cn.zensaro.common.task.Callback;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.chatroom.ConversationImpl;

final class ConversationSaveCallback implements Callback {
    private static final String[] STRINGS;
    /**
     * Column values built before the existence check runs, so the save writes the conversation as
     * it stood when the callback was created.
     */
    final ContentValues values;
    final ConversationImpl conversation;

    // Strings are stored XOR-encoded and decoded at class load.
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        STRINGS = strings;
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * The conversation must already have an id, because getId() supplies the where argument on the
     * update branch.
     */
    ConversationSaveCallback(ContentValues values, ConversationImpl conversation) {
        this.values = values;
        this.conversation = conversation;
    }

    @Override
    public Object then(Task task) throws Exception {
        // The earlier task must yield a non-null Boolean. Only the insert branch chains a result
        // callback, which is given this instance. The update task is returned as it is.
        return (Boolean)task.getResult()?ConversationDb.updateAsync(STRINGS[0], this.values, STRINGS[1], new String[]{this.conversation.getId()}):ConversationDb.insertAsync(STRINGS[0], this.values).continueWith(new ConversationSaveResultCallback(this));
    }
}
