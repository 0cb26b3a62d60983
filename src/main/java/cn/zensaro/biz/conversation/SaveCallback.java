/*
 * Continues an existence check for a contact row. A true result updates the stored row, and any
 * other result inserts the contact and reports whether the insert returned a positive row id.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.support.task.Callback;
import cn.zensaro.support.task.Task;
import cn.zensaro.biz.chatroom.ContactInfo;

/**
 * The update path syncs the conversation but leaves blacklist, no-disturb and friend columns out
 * of the update. The insert path writes them all through insertUserAsync.
 */
final class SaveCallback implements Callback<Boolean, Task<Boolean>> {
    final ContactInfo info;
    final boolean syncConversation;
    final boolean withBlacklist;
    final boolean withNoDisturb;
    final boolean withFriend;

    SaveCallback(ContactInfo info) {
        this.info = info;
        syncConversation = true;
        withBlacklist = false;
        withNoDisturb = false;
        withFriend = false;
    }

    @Override
    public Task<Boolean> then(final Task<Boolean> t) throws Exception {
        boolean result = t.getResult();
        if (result) {
            return UserStorage.updateUserAsync(info, syncConversation, withBlacklist, withNoDisturb, withFriend);
        } else {

            return UserStorage.insertUserAsync(info).continueWith(new Callback<Long, Boolean>() {
                public Boolean then(Task<Long> inserted) throws Exception {
                    return inserted.getResult() > 0;
                }
            });
        }
    }
}
