// Backend stand-in (not the real server): nearby-entry endpoints of the in-memory HTTP server (app/tdiscovery/save, app/tdiscovery/info, the list app/es/discoveries).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DiscoveryApi {

    /** The body of app/tdiscovery/save: the app's PullLocalPostBean (null = not sent), plus optional lat/lng. */
    static final class SaveBody {
        /** "" = the user's entry (new or existing); else it must be the id of the user's entry. */
        String id;
        String title;
        /** "" + City.id. */
        String cityId;
        String address;
        String type;
        String phone;
        String email;
        String website;
        String contact;
        String description;
        /** Upload paths. */
        List<String> photos;
        /** Not in PullLocalPostBean; stored when a caller sends them (nearest-first sorting uses them). */
        String lat;
        String lng;
    }

    /** Newest published first, then higher id first. */
    static final Comparator<Discovery> NEWEST = (a, b) -> {
        int c = Long.compare(b.createdAt, a.createdAt);
        return c != 0 ? c : Integer.compare(b.id, a.id);
    };

    private DiscoveryApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/tdiscovery/save (token; JSON PullLocalPostBean): creates the user's one nearby
        // entry, or replaces the fields sent on it → {}.
        r.user("POST", "app/tdiscovery/save", req -> {
            SaveBody b = req.json(SaveBody.class);
            if (b == null) {
                return Reply.fail(1, "参数错误");
            }
            String id = b.id == null ? "" : b.id.trim();
            Integer cityId = Fields.number(b.cityId);
            if (cityId == null) {
                return Reply.fail(1, "城市错误");
            }
            synchronized (store) {
                Discovery d = store.discoveryOf(req.user);
                if (!id.isEmpty() && !id.equals("0") && (d == null || !id.equals("" + d.id))) {
                    Integer other = Fields.number(id);
                    return other != null && store.discovery(other) != null
                            ? Reply.fail(1, "无权修改") : Reply.fail(1, "周边不存在");
                }
                if (d == null) {
                    d = store.createDiscovery(req.user);
                }
                d.title = Fields.sent(b.title, d.title);
                d.type = Fields.sent(b.type, d.type);
                d.address = Fields.sent(b.address, d.address);
                d.phone = Fields.sent(b.phone, d.phone);
                d.email = Fields.sent(b.email, d.email);
                d.website = Fields.sent(b.website, d.website);
                d.contact = Fields.sent(b.contact, d.contact);
                d.description = Fields.sent(b.description, d.description);
                if (b.cityId != null) {
                    d.cityId = cityId;
                }
                if (b.photos != null) {
                    d.photos.clear();
                    d.photos.addAll(Fields.paths(b.photos));
                }
                if (Fields.coordinate(b.lat) != null && Fields.coordinate(b.lng) != null) {
                    d.lat = Fields.coordinate(b.lat);
                    d.lng = Fields.coordinate(b.lng);
                }
                d.updatedAt = store.now();
            }
            return Reply.ok(Reply.empty());
        });

        // GET app/tdiscovery/info?id= (token) → LocalDetailBean {tDiscovery, collect}: id "" = the
        // user's own entry (tDiscovery null when none), else the entry with that id; collect = the
        // user collected it.
        r.user("GET", "app/tdiscovery/info", req -> {
            String id = req.query("id") == null ? "" : req.query("id").trim();
            synchronized (store) {
                Discovery d;
                if (id.isEmpty()) {
                    d = store.discoveryOf(req.user);
                } else {
                    Integer n = Fields.number(id);
                    d = n == null ? null : store.discovery(n);
                    if (d == null) {
                        return Reply.fail(1, "周边不存在");
                    }
                }
                return Reply.ok(Reply.obj("tDiscovery", d == null ? null : detail(d),
                        "collect", d != null && CollectApi.has(req.user, "AMBITUS", d.id)));
            }
        });

        // POST app/es/discoveries (JSON ActorQueryBean) → LocalListBean {list:[{id, title, address, type, img}]}:
        // entries of type tag and city areaId (empty = any); sort "1" nearest first when the caller
        // sent lat/lng (entries without coordinates after, newest first), else newest; paged.
        r.open("POST", "app/es/discoveries", req -> {
            final ListQuery q = ListQuery.of(req);
            synchronized (store) {
                List<Discovery> found = new ArrayList<>();
                for (Discovery d : store.discoveries()) {
                    if (q.tagMatches(d.type) && q.areaMatches(d.cityId == 0 ? "" : "" + d.cityId)) {
                        found.add(d);
                    }
                }
                found.sort(NEWEST);
                if ("1".equals(q.sort()) && q.lat() != null && q.lng() != null) {
                    found.sort((a, b) -> {
                        if (a.lat == null || b.lat == null) {
                            return Boolean.compare(a.lat == null, b.lat == null);
                        }
                        return Double.compare(ListQuery.km(q.lat(), q.lng(), a.lat, a.lng),
                                ListQuery.km(q.lat(), q.lng(), b.lat, b.lng));
                    });
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Discovery d : q.page(found)) {
                    list.add(Reply.obj("id", d.id, "title", d.title, "address", d.address,
                            "type", d.type, "img", d.img()));
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });
    }

    /** All entries, newest first. Call while holding the store's lock. */
    static List<Discovery> newest(Store store) {
        List<Discovery> all = store.discoveries();
        all.sort(NEWEST);
        return all;
    }

    /** LocalDetailBean.TDiscoveryBean (plus cityId, for the edit screen). */
    static Map<String, Object> detail(Discovery d) {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String p : d.photos) {
            photos.add(Reply.obj("uri", p));
        }
        return Reply.obj(
                "id", d.id,
                "userId", d.userId,
                "title", d.title,
                "type", d.type,
                "address", d.address,
                "cityId", d.cityId,
                "contact", d.contact,
                "phone", d.phone,
                "email", d.email,
                "website", d.website,
                "description", d.description,
                "img", d.img(),
                "photos", photos);
    }
}
