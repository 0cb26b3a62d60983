// Backend stand-in (not the real server): applications for a notice's roles (app/apply/add, app/apply/list, app/apply/update, app/user/apply).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ApplyApi {

    /** One application of a user for one role of a notice. */
    static final class Apply {
        final int id;
        /** The notice applied to; kept when the notice is deleted (it then shows as taken down). */
        final Notice notice;
        final User user;
        final String role;
        /** 0 waiting, 1 agreed, 2 refused (the app's tabs send "", "1", "2"). */
        int status;

        Apply(int id, Notice notice, User user, String role) {
            this.id = id;
            this.notice = notice;
            this.user = user;
            this.role = role;
        }
    }

    /**
     * Per applicant, oldest first. Keyed by the Store's User objects, so after a reset nothing of the
     * old users is found. Read and written while holding the store's lock.
     */
    private static final Map<User, List<Apply>> APPLIES = new WeakHashMap<>();
    private static int nextId = 1;

    private ApplyApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/apply/add (token; id = notice id, role = role name) → {}: one application per
        // user and role; not for the user's own notice.
        r.user("POST", "app/apply/add", req -> {
            String role = req.text("role");
            synchronized (store) {
                Notice n = AnnounceApi.notice(store, req.text("id"));
                if (n == null) {
                    return Reply.fail(1, "通告不存在");
                }
                if (n.userId == req.user.id) {
                    return Reply.fail(1, "不能申请自己发布的通告");
                }
                if (!roleNames(n).contains(role)) {
                    return Reply.fail(1, "请选择申请的角色");
                }
                List<Apply> mine = applies(req.user);
                for (Apply a : mine) {
                    if (a.notice == n && a.role.equals(role)) {
                        return Reply.fail(1, "已申请过该角色");
                    }
                }
                mine.add(new Apply(nextId++, n, req.user, role));
                n.applyCount++;
            }
            return Reply.ok(Reply.empty());
        });

        // GET app/apply/list?id=&status=&page=&role= (token; the notice's owner) → NoticeApplyListBean
        // {list:[{id, announceId, status, userId, realname, faceImg, roleName}]}: the applications with
        // that status ("" = waiting) and role ("" = any), newest first, paged.
        r.user("GET", "app/apply/list", req -> {
            Integer status = status(req.query("status"));
            String role = req.query("role") == null ? "" : req.query("role").trim();
            synchronized (store) {
                Notice n = AnnounceApi.notice(store, req.query("id"));
                if (n == null) {
                    return Reply.fail(1, "通告不存在");
                }
                if (n.userId != req.user.id) {
                    return Reply.fail(1, "无权查看");
                }
                List<Apply> found = new ArrayList<>();
                for (Apply a : ofNotice(store, n)) {
                    if (status != null && a.status == status && (role.isEmpty() || role.equals(a.role))) {
                        found.add(0, a);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Apply a : AnnounceApi.page(req.query("page"), found)) {
                    list.add(Reply.obj("id", a.id, "announceId", n.id, "status", a.status, "userId", a.user.id,
                            "realname", a.user.displayName(), "faceImg", a.user.faceImg, "roleName", a.role));
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });

        // POST app/apply/update (token; id = application ids, comma-separated; annound_id = the
        // owner's notice; status "1" agree / "2" refuse) → {}.
        r.user("POST", "app/apply/update", req -> {
            String status = req.text("status");
            if (!status.equals("1") && !status.equals("2")) {
                return Reply.fail(1, "状态错误");
            }
            synchronized (store) {
                Notice n = AnnounceApi.notice(store, req.text("annound_id"));
                if (n == null) {
                    return Reply.fail(1, "通告不存在");
                }
                if (n.userId != req.user.id) {
                    return Reply.fail(1, "无权处理");
                }
                List<Apply> chosen = new ArrayList<>();
                for (String id : Arrays.asList(req.text("id").split(","))) {
                    Apply a = null;
                    for (Apply one : ofNotice(store, n)) {
                        if (("" + one.id).equals(id.trim())) {
                            a = one;
                        }
                    }
                    if (a == null) {
                        return Reply.fail(1, "申请不存在");
                    }
                    chosen.add(a);
                }
                for (Apply a : chosen) {
                    a.status = Integer.parseInt(status);
                }
            }
            return Reply.ok(Reply.empty());
        });

        // GET app/user/apply?page=&status= (token) → MyApplyBean {list:[{announceId, img, name,
        // roleName, tag, announceStatus}]}: the user's applications with that status ("" = waiting),
        // newest first; announceStatus 1 = the notice was deleted (taken down), else 0.
        r.user("GET", "app/user/apply", req -> {
            Integer status = status(req.query("status"));
            synchronized (store) {
                List<Apply> found = new ArrayList<>();
                for (Apply a : applies(req.user)) {
                    if (status != null && a.status == status) {
                        found.add(0, a);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Apply a : AnnounceApi.page(req.query("page"), found)) {
                    Notice n = a.notice;
                    list.add(Reply.obj("announceId", n.id, "img", n.img(), "name", n.name, "roleName", a.role,
                            "tag", n.tag, "announceStatus", store.notice(n.id) == n ? 0 : 1));
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });
    }

    /** "" or "0" = 0 (waiting), "1", "2"; anything else null (matches nothing). */
    private static Integer status(String text) {
        Integer s = Fields.number(text);
        return s != null && s >= 0 && s <= 2 ? s : null;
    }

    private static List<Apply> applies(User u) {
        List<Apply> list = APPLIES.get(u);
        if (list == null) {
            list = new ArrayList<>();
            APPLIES.put(u, list);
        }
        return list;
    }

    /** The applications for this notice from the store's users, oldest first. */
    private static List<Apply> ofNotice(Store store, Notice n) {
        List<Apply> found = new ArrayList<>();
        for (User u : store.users()) {
            for (Apply a : applies(u)) {
                if (a.notice == n) {
                    found.add(a);
                }
            }
        }
        found.sort((a, b) -> Integer.compare(a.id, b.id));
        return found;
    }

    /** The role names in the notice's roles JSON (a list of NoticeAddBean); none when it is not such a list. */
    private static List<String> roleNames(Notice n) {
        List<String> names = new ArrayList<>();
        try {
            for (JsonElement role : JsonParser.parseString(n.roles).getAsJsonArray()) {
                JsonElement name = role.getAsJsonObject().get("name");
                if (name != null && !name.isJsonNull()) {
                    names.add(name.getAsString());
                }
            }
        } catch (RuntimeException e) {
            // not a role list: no roles
        }
        return names;
    }
}
