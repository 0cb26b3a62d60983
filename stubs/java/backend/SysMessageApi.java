// Backend stand-in (not the real server): system messages of the in-memory HTTP server (app/user/sysmessage), posted by the server's own events.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class SysMessageApi {
    /** SysMsgBean.ListBean.createdAt. */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * user → that user's messages, newest first. Keyed by the User object, so the users a
     * Store.reset() drops take their messages with them.
     */
    private static final Map<User, List<Map<String, Object>>> MESSAGES = new WeakHashMap<>();

    private SysMessageApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/user/sysmessage (token) → SysMsgBean {list:[{msgTitle, createdAt, content}]}, newest first.
        r.user("GET", "app/user/sysmessage", req -> {
            synchronized (store) {
                List<Map<String, Object>> list = MESSAGES.get(req.user);
                return Reply.ok(Reply.obj("list", list == null ? new ArrayList<>() : new ArrayList<>(list)));
            }
        });
    }

    /** The event of a new account: a welcome message to it. Call while holding the store's lock. */
    static void welcome(User u) {
        post(u, u.createdAt, "欢迎加入", "你的账号 " + u.phone + " 已注册成功。");
    }

    /** The event of a certification review: its result, and a refusal's note, to the user. Call while holding the store's lock. */
    static void reviewed(User u, long millis, String certification, boolean passed, String backDesc) {
        String result = certification + (passed ? "已通过" : "未通过");
        String note = passed || backDesc.isEmpty() ? "。" : "：" + backDesc;
        post(u, millis, result, "你提交的" + result + "审核" + note);
    }

    private static void post(User u, long millis, String title, String content) {
        List<Map<String, Object>> list = MESSAGES.get(u);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(u, list);
        }
        String createdAt = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
        list.add(0, Reply.obj("msgTitle", title, "createdAt", createdAt, "content", content));
    }
}
