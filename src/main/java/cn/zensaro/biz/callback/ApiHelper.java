/*
 * Static helpers for API calls. They run precondition checks that return false and can report a
 * failure code through a BasicCallback, deliver callback and progress results on the UI or
 * background executor, look up display names through the group and user caches, trim large ID sets
 * and save them, and estimate server time. Results reach callbacks through sendCallback, then
 * sendCallbackAsync, then invokeCallback, which catches exceptions thrown by the callback. The
 * only mutable static state is the lazily created NativeHttpClient.
 */
package cn.zensaro.biz.callback;

import android.text.TextUtils;

import cn.zensaro.biz.AppConfig;
import cn.zensaro.biz.Constants;
import cn.zensaro.biz.contact.GroupCache;
import cn.zensaro.biz.contact.UserCache;
import cn.zensaro.biz.conversation.BlacklistService;
import cn.zensaro.biz.conversation.GroupService;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.chatroom.ContactInfo;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupMemberImpl;
import cn.zensaro.biz.store.ConversationStore;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.network.nativehttp.download.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ApiHelper {
    /**
     * Decoded once during class initialization; the methods below pick entries by index as log
     * tags, log text and callback messages.
     */
    private static final String[] STRINGS = decodeStrings(new String[]{
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""});

    private static final String[] PROGRESS_STRINGS = decodeProgressStrings(new String[]{"", "", ""});

    private static NativeHttpClient nativeClient;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String[] decodeStrings(String[] encoded) {
        // Each character is XORed with a mask chosen by its position modulo 5, so positions 0 and
        // 5 share a mask, and each result is interned.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 119;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 107;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[j] = (char) (mask ^ chars[j]);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    // Same scheme as decodeStrings, with the key used for the progress callback strings.
    private static String[] decodeProgressStrings(String[] encoded) {
        // Uses the same per-position XOR loop as decodeStrings, with its own five masks.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 33;
                        break;
                    case 3:
                        mask = 65;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                chars[j] = (char) (mask ^ chars[j]);
            }
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Raw Comparator, so elements of another type fail with ClassCastException at sort time.
     */
    public static final class AnnouncementComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            long topTime = ((GroupAnnouncement) obj).getTopTime();
            GroupAnnouncement groupAnnouncement = (GroupAnnouncement) obj2;
            // Larger top time sorts first; among equal top times, the larger ctime sorts first, so
            // both keys give a descending order.
            return topTime > groupAnnouncement.getTopTime() ? -1 : topTime < groupAnnouncement.getTopTime() ? 1 : ((GroupAnnouncement) obj).getCtime() > groupAnnouncement.getCtime() ? -1 : ((GroupAnnouncement) obj).getCtime() < groupAnnouncement.getCtime() ? 1 : 0;
        }
    }

    public static final class BlacklistComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            JsonModels.BlacklistEntity blacklistEntity = (JsonModels.BlacklistEntity) obj;
            JsonModels.BlacklistEntity blacklistEntity2 = (JsonModels.BlacklistEntity) obj2;
            long ctime = blacklistEntity.ctime;
            long otherCtime = blacklistEntity2.ctime;
            // Newest ctime first; equal ctimes fall back to ascending user ID, so the order is
            // total for distinct users.
            return ctime > otherCtime ? -1 : ctime < otherCtime ? 1 : blacklistEntity.userInfo.getUserID() > blacklistEntity2.userInfo.getUserID() ? 1 : blacklistEntity.userInfo.getUserID() < blacklistEntity2.userInfo.getUserID() ? -1 : 0;
        }
    }

    public static final class GroupMemberComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            long joinGroupTime = ((GroupMemberInfo) obj).getJoinGroupTime();
            GroupMemberInfo groupMemberInfo = (GroupMemberInfo) obj2;
            // Earliest join time first, ties broken by ascending member ID; both elements are also
            // cast to GroupMemberImpl, so other GroupMemberInfo types throw.
            return joinGroupTime > groupMemberInfo.getJoinGroupTime() ? 1 : joinGroupTime < groupMemberInfo.getJoinGroupTime() ? -1 : ((GroupMemberImpl) obj).getMemberId() > ((GroupMemberImpl) groupMemberInfo).getMemberId() ? 1 : ((GroupMemberImpl) obj).getMemberId() < ((GroupMemberImpl) groupMemberInfo).getMemberId() ? -1 : 0;
        }
    }

    public static final class LongComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            Long first = (Long) obj;
            Long second = (Long) obj2;
            // Ascending order; unboxing makes a null element throw NullPointerException.
            return first > second ? 1 : first < second ? -1 : 0;
        }
    }

    public static final class MessageTimeComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            long createTime = ((Message) obj).getCreateTime();
            Message message = (Message) obj2;
            // Ascending by creation time; messages created at the same time compare as equal, so a
            // stable sort keeps their input order.
            return createTime > message.getCreateTime() ? 1 : createTime < message.getCreateTime() ? -1 : 0;
        }
    }

    public static final class UserIdComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            long userID = ((UserInfo) obj).getUserID();
            UserInfo userInfo = (UserInfo) obj2;
            // Ascending by user ID.
            return userID > userInfo.getUserID() ? 1 : userID < userInfo.getUserID() ? -1 : 0;
        }
    }

    /**
     * Created on first use from the app context and then reused; the class monitor makes
     * concurrent first calls share one instance.
     */
    public static synchronized NativeHttpClient getNativeHttpClient() {
        NativeHttpClient nativeHttpClient;
        synchronized (ApiHelper.class) {
            if (nativeClient == null) {
                nativeClient = new NativeHttpClient(AppConfig.getAppContext());
            }
            nativeHttpClient = nativeClient;
        }
        return nativeHttpClient;
    }

    /**
     * Returns display names in input order, preferring the group member's name and falling back to
     * the cached user's name; IDs found in neither are skipped, so the result can be shorter than
     * the input.
     */
    public static List<String> getGroupMemberNames(long groupId, List<Long> list) {
        GroupEntity groupInfo = GroupCache.getInstance().getGroupInfo(groupId);
        ArrayList names = new ArrayList();
        // With no list or no cached group, names come from the user cache alone; a null list
        // yields an empty result.
        if (list == null || groupInfo == null) {
            return getUserNames(list);
        }
        for (long userId : list) {
            GroupMemberInfo memberInfo = groupInfo.getMemberInfo(userId);
            if (memberInfo != null) {
                names.add(memberInfo.getDisplayName());
            } else {
                ContactInfo user = UserCache.getInstance().getUser(userId);
                if (user != null) {
                    names.add(user.getDisplayName(true));
                }
            }
        }
        return names;
    }

    /**
     * Only users the cache returns produce names, so unknown IDs are dropped.
     */
    private static List<String> getUserNames(List<Long> list) {
        ArrayList names = new ArrayList();
        if (list != null) {
            for (ContactInfo user : UserCache.getInstance().getUsers(list)) {
                names.add(user.getDisplayName(true));
            }
        }
        return names;
    }

    /**
     * Always defers delivery to an executor rather than calling the callback on this thread.
     */
    public static void sendCallback(BasicCallback basicCallback, int responseCode, String responseMessage, Object... extras) {
        sendCallbackAsync(false, basicCallback, responseCode, responseMessage, extras);
    }

    /**
     * Each registered progress callback receives response code 0 with the progress value as its
     * single extra, on the executor it asks for.
     */
    public static void notifyProgress(String str, String str2, int i, double progress) {
        Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(str, str2, i);
        if (callbacks != null) {
            for (final ProgressUpdateCallback progressUpdateCallback : callbacks) {
                Executor executor = progressUpdateCallback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
                final Double progressValue = progress;
                // The task calls sendCallback, which queues a further task, so the callback itself
                // runs one executor hop later; any Throwable raised while queueing is logged
                // rather than propagated.
                Task.call(new Callable<Void>() {
                    @Override
                    public final Void call() throws Exception {
                        try {
                            sendCallback(progressUpdateCallback, 0, PROGRESS_STRINGS[1], progressValue);
                            return null;
                        } catch (Throwable th) {
                            Logger.logException(PROGRESS_STRINGS[0], PROGRESS_STRINGS[2], th);
                            return null;
                        }
                    }
                }, executor);
            }
        }
    }

    /**
     * Every callback registered under the three keys gets the same code and message; the registry
     * entries and the stored conversation entry are then removed even when no callbacks were
     * found.
     */
    public static void notifyConversationCallbacks(String str, String str2, ConversationType conversationType, int i, int responseCode, String responseMessage) {
        Collection<BasicCallback> callbacks = CallbackRegistry.getCallbacks(str, str2, i);
        if (callbacks != null) {
            for (BasicCallback basicCallback : callbacks) {
                sendCallback(basicCallback, responseCode, responseMessage);
            }
        }
        CallbackRegistry.removeCallbacks(str, str2, i);
        ConversationStore.remove(str, str2, conversationType, i);
    }

    /**
     * Once the set holds more than 500 IDs, the first 300 in iteration order are dropped, so 501
     * entries become 201; which IDs go depends on the set's iteration order.
     */
    public static void trimSet(Set<Long> set, String key) {
        if (500 < set.size()) {
            Logger.debug(STRINGS[0], STRINGS[12] + set.size());
            ArrayList ids = new ArrayList(set);
            // The copied list fixes one iteration order, so the kept sublist and the removed
            // prefix do not overlap.
            set.retainAll(ids.subList(300, ids.size()));
            // The trimmed set is saved through the blacklist or group service according to the key
            // prefix; a key matching neither prefix is trimmed but not saved.
            if (key.startsWith(STRINGS[10])) {
                BlacklistService.save(key);
            } else if (key.startsWith(STRINGS[11])) {
                GroupService.save(key);
            }
            Logger.debug(STRINGS[0], STRINGS[9] + set.size());
        }
    }

    /**
     * When immediately is true the callback runs synchronously on the calling thread; otherwise it
     * is queued on the UI executor if the callback asks for it, and on the background executor if
     * not.
     */
    public static void sendCallbackAsync(boolean immediately, final BasicCallback basicCallback, final int responseCode, final String responseMessage, final Object... extras) {
        if (basicCallback != null) {
            Executor executor = Task.BACKGROUND_EXECUTOR;
            if (!immediately) {
                if (basicCallback.isRunInUIThread()) {
                    executor = Task.UI_THREAD_EXECUTOR;
                }
                Callable<Void> task = new Callable<Void>() {
                    @Override
                    public final Void call() throws Exception {
                        ApiHelper.invokeCallback(basicCallback, responseCode, responseMessage, extras);
                        return null;
                    }
                };
                Task.call(task, executor);
                return;
            }
            invokeCallback(basicCallback, responseCode, responseMessage, extras);
            return;
        }
        // A null callback is only logged, so callers may pass null when they need no result.
        Logger.debug(STRINGS[0], STRINGS[16]);
    }

    public static boolean checkSession(String str) {
        // A session ID of zero counts as no session; the caller's label is prefixed to the
        // warning.
        if (0 == AppConfig.getSessionId()) {
            Logger.warn(STRINGS[0], "" + str + STRINGS[13]);
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order (initialization, then connection, then session), and only the
     * first failure is reported, with its own response code and message.
     */
    public static boolean checkSessionWithCallback(String str, BasicCallback basicCallback) {
        if (!checkInitialized(str)) {
            sendCallback(basicCallback, 871308, STRINGS[6]);
            return false;
        } else if (!AppConfig.isConnected()) {
            sendCallback(basicCallback, 871310, STRINGS[8]);
            return false;
        } else if (checkSession(str)) {
            return true;
        } else {
            sendCallback(basicCallback, 871300, STRINGS[7]);
            return false;
        }
    }

    /**
     * Any null argument fails; Collection arguments must also pass checkCollectionParams.
     * Non-collection values are only checked for null.
     */
    public static boolean checkNotNullParams(String str, Object... objArr) {
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] == null) {
                Logger.warn(STRINGS[0], "" + str + STRINGS[3]);
                return false;
            } else if ((objArr[i] instanceof Collection) && !checkCollectionParams(str, (Collection) objArr[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkNonEmptyStrings(String str, String... strArr) {
        // Calling with no strings counts as a failure rather than a vacuous success.
        if (!(strArr.length > 0)) {
            Logger.warn(STRINGS[0], "" + str + STRINGS[20]);
            return false;
        }
        for (int i = 0; i <= strArr.length - 1; i++) {
            // Null, empty and whitespace-only strings all fail; for ("a", " ") the check stops at
            // index 1, which is written into the warning.
            if (TextUtils.isEmpty(strArr[i]) || TextUtils.isEmpty(strArr[i].trim())) {
                Logger.warn(STRINGS[0], "" + str + STRINGS[18] + i + STRINGS[19]);
                return false;
            }
        }
        return true;
    }

    /**
     * Each collection must be non-empty, hold no null element and have at most 500 elements; a
     * null element fails without a warning being logged.
     */
    private static boolean checkCollectionParams(String str, Collection... collectionArr) {
        for (int i = 0; i < collectionArr.length; i++) {
            if (collectionArr[i].isEmpty()) {
                Logger.warn(STRINGS[0], "" + str + STRINGS[4]);
                return false;
            } else if (collectionArr[i].contains(null)) {
                return false;
            } else {
                if (500 < collectionArr[i].size()) {
                    Logger.warn(STRINGS[0], "" + str + STRINGS[5]);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the stored server timestamp under the class lock and logs it before returning.
     */
    public static synchronized long getServerTimestamp() {
        long timestamp;
        synchronized (ApiHelper.class) {
            timestamp = AppConfig.getServerTimestamp();
            Logger.debug(STRINGS[0], STRINGS[15] + timestamp);
        }
        return timestamp;
    }

    public static boolean checkInitialized(String str) {
        // A null application context is how this class tells that the SDK has not been
        // initialized.
        if (Constants.appContext == null) {
            Logger.warn(STRINGS[0], "" + str + STRINGS[17]);
            return false;
        }
        return true;
    }

    /**
     * Same as checkSessionWithCallback but without the connection check, for calls that do not
     * need a live connection.
     */
    public static boolean checkInitializedWithCallback(String str, BasicCallback basicCallback) {
        if (!checkInitialized(str)) {
            sendCallback(basicCallback, 871308, STRINGS[6]);
            return false;
        } else if (checkSession(str)) {
            return true;
        } else {
            sendCallback(basicCallback, 871300, STRINGS[7]);
            return false;
        }
    }

    /**
     * Adds the local time elapsed since the last sync to the server time recorded then: server
     * 1,000,000 and local 990,000 at sync, with now 995,000, give 1,005,000. Changing the device
     * clock after the sync shifts the result.
     */
    public static long getAdjustedTime() {
        long serverTime = AppConfig.getSyncedServerTime();
        long localTime = AppConfig.getSyncedLocalTime();
        Logger.debug(STRINGS[0], STRINGS[2] + serverTime + STRINGS[1] + localTime);
        long elapsed = System.currentTimeMillis() - localTime;
        return serverTime + elapsed;
    }

    /**
     * Exceptions from the callback are logged with their stack trace and not rethrown, so a faulty
     * callback cannot break the executor task or a synchronous caller; Errors still propagate.
     */
    private static void invokeCallback(BasicCallback basicCallback, int responseCode, String responseMessage, Object... extras) {
        try {
            basicCallback.gotResult(responseCode, responseMessage, extras);
        } catch (Exception e) {
            Logger.error(STRINGS[0], STRINGS[14] + e.getMessage());
            e.printStackTrace();
        }
    }
}
