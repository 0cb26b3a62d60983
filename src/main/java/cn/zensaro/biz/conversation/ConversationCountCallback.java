/*
 * Turns the result of an earlier count task into a Boolean that says whether any matching
 * conversation row exists, and logs that outcome. ConversationStore chains it after
 * CursorCountCallback, and ConversationSaveCallback receives its value to choose between update
 * and insert.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.common.task.Callback;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;

final class ConversationCountCallback implements Callback {
    private static final String[] STRINGS;

    // Strings are stored XOR-encoded and decoded at class load.
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
        STRINGS = strings;
    }

    /**
     * XORs each char with a key taken from a five-entry cycle chosen by position modulo 5, so
     * index 7 uses the same key as index 2. The result is interned, so equal decoded strings share
     * one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    ConversationCountCallback() {
    }

    @Override
    public Object then(Task task) throws Exception {
        // The previous task must have produced a non-null Integer, because the cast unboxes it.
        // Only the sign matters: 3 gives true and 0 gives false.
        Logger.debug(STRINGS[1], (new StringBuilder(STRINGS[0])).append((Integer) task.getResult() > 0).toString());
        return (Integer) task.getResult() > 0;
    }
}
