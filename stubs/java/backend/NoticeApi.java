// Backend stand-in (not the real server): notice endpoints of the in-memory HTTP server (app/announce/save, the notice list app/es/announces).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NoticeApi {

    /** The body of app/announce/save: the app's PullNoticeBean (null = not sent). */
    static final class SaveBody {
        /** "" (or "0") = new notice, else the id of the user's notice to edit. */
        String id;
        String name;
        String tag;
        String startAt;
        String endAt;
        /** Days, as text. */
        String period;
        /** "" + City.id. */
        String cityId;
        String address;
        String owner;
        String contact;
        String mobile;
        String email;
        String detail;
        /** Upload paths. */
        List<String> photos;
        /** JSON text of a List<NoticeAddBean>. */
        String roles;
    }

    /** Newest published first, then higher id first. */
    static final Comparator<Notice> NEWEST = (a, b) -> {
        int c = Long.compare(b.createdAt, a.createdAt);
        return c != 0 ? c : Integer.compare(b.id, a.id);
    };
    /** Most applications first, then newest. */
    static final Comparator<Notice> MOST_APPLIED = (a, b) -> {
        int c = Integer.compare(b.applyCount, a.applyCount);
        return c != 0 ? c : NEWEST.compare(a, b);
    };

    private NoticeApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/announce/save (token; JSON PullNoticeBean): id "" creates a notice owned by the
        // user, else edits the user's notice with that id (fields not sent keep their value) → {}.
        r.user("POST", "app/announce/save", req -> {
            SaveBody b = req.json(SaveBody.class);
            if (b == null) {
                return Reply.fail(1, "参数错误");
            }
            String id = b.id == null ? "" : b.id.trim();
            Integer period = Fields.number(b.period);
            Integer cityId = Fields.number(b.cityId);
            if (period == null) {
                return Reply.fail(1, "拍摄周期请填写天数");
            }
            if (cityId == null) {
                return Reply.fail(1, "城市错误");
            }
            synchronized (store) {
                Notice n;
                if (id.isEmpty() || id.equals("0")) {
                    n = store.createNotice(req.user);
                } else {
                    Integer noticeId = Fields.number(id);
                    n = noticeId == null ? null : store.notice(noticeId);
                    if (n == null) {
                        return Reply.fail(1, "通告不存在");
                    }
                    if (n.userId != req.user.id) {
                        return Reply.fail(1, "无权修改");
                    }
                }
                n.name = Fields.sent(b.name, n.name);
                n.tag = Fields.sent(b.tag, n.tag);
                n.startAt = Fields.sent(b.startAt, n.startAt);
                n.endAt = Fields.sent(b.endAt, n.endAt);
                n.address = Fields.sent(b.address, n.address);
                n.owner = Fields.sent(b.owner, n.owner);
                n.contact = Fields.sent(b.contact, n.contact);
                n.mobile = Fields.sent(b.mobile, n.mobile);
                n.email = Fields.sent(b.email, n.email);
                n.detail = Fields.sent(b.detail, n.detail);
                n.roles = Fields.sent(b.roles, n.roles);
                if (b.period != null) {
                    n.period = period;
                }
                if (b.cityId != null) {
                    n.cityId = cityId;
                }
                if (b.photos != null) {
                    n.photos.clear();
                    n.photos.addAll(Fields.paths(b.photos));
                }
                n.updatedAt = store.now();
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/es/announces (JSON ActorQueryBean) → NoticeListBean {list:[{id, img, name, tag}]}:
        // notices of tag and city areaId (empty = any); sort "3" most applications, else newest; paged.
        r.open("POST", "app/es/announces", req -> {
            ListQuery q = ListQuery.of(req);
            synchronized (store) {
                List<Notice> found = new ArrayList<>();
                for (Notice n : store.notices()) {
                    if (q.tagMatches(n.tag) && q.areaMatches(n.cityId == 0 ? "" : "" + n.cityId)) {
                        found.add(n);
                    }
                }
                found.sort("3".equals(q.sort()) ? MOST_APPLIED : NEWEST);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Notice n : q.page(found)) {
                    list.add(Reply.obj("id", n.id, "img", n.img(), "name", n.name, "tag", n.tag));
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });
    }

    /** All notices, newest first. Call while holding the store's lock. */
    static List<Notice> newest(Store store) {
        List<Notice> all = store.notices();
        all.sort(NEWEST);
        return all;
    }
}
