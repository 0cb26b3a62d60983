// Backend stand-in (not the real server): one notice and the user's own notices (app/announce/info/{id}, app/announce/delete, app/user/announce).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AnnounceApi {

    private AnnounceApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/announce/info/{id} (token) → NoticeDetailBean, with collect = the user collected it.
        r.user("GET", "app/announce/info/{id}", req -> {
            synchronized (store) {
                Notice n = notice(store, req.pathParam("id"));
                if (n == null) {
                    return Reply.fail(1, "通告不存在");
                }
                List<Map<String, Object>> photos = new ArrayList<>();
                for (String p : n.photos) {
                    photos.add(Reply.obj("uri", p));
                }
                return Reply.ok(Reply.obj(
                        "id", n.id,
                        "name", n.name,
                        "tag", n.tag,
                        "startAt", n.startAt,
                        "endAt", n.endAt,
                        "period", n.period,
                        "cityId", n.cityId,
                        "address", n.address,
                        "owner", n.owner,
                        "contact", n.contact,
                        "mobile", n.mobile,
                        "email", n.email,
                        "detail", n.detail,
                        "img", n.img(),
                        "photos", photos,
                        "roles", n.roles,
                        "collect", CollectApi.has(req.user, "NOTICE", n.id)));
            }
        });

        // GET app/announce/delete?id= (token): removes the user's own notice → {}.
        r.user("GET", "app/announce/delete", req -> {
            synchronized (store) {
                Notice n = notice(store, req.query("id"));
                if (n == null) {
                    return Reply.fail(1, "通告不存在");
                }
                if (n.userId != req.user.id) {
                    return Reply.fail(1, "无权删除");
                }
                store.deleteNotice(n.id);
            }
            return Reply.ok(Reply.empty());
        });

        // GET app/user/announce?page= (token) → MyNoticeListBean {list:[{id, img, name, detail, tag}]}:
        // the user's notices, newest first, pages of ListQuery.DEFAULT_PAGE_SIZE.
        r.user("GET", "app/user/announce", req -> {
            synchronized (store) {
                List<Notice> mine = new ArrayList<>();
                for (Notice n : NoticeApi.newest(store)) {
                    if (n.userId == req.user.id) {
                        mine.add(n);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Notice n : page(req.query("page"), mine)) {
                    list.add(Reply.obj("id", n.id, "img", n.img(), "name", n.name, "detail", n.detail, "tag", n.tag));
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });
    }

    /** The notice a text id names, or null. Call while holding the store's lock. */
    static Notice notice(Store store, String id) {
        Integer n = Fields.number(id);
        return n == null ? null : store.notice(n);
    }

    /** Page number text (1-based; blank or bad = 1) of ListQuery.DEFAULT_PAGE_SIZE items. */
    static <T> List<T> page(String page, List<T> all) {
        ListQuery q = new ListQuery();
        Integer num = Fields.number(page);
        q.pageNum = num == null ? 1 : num;
        return q.page(all);
    }
}
