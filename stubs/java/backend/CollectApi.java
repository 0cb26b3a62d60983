// Backend stand-in (not the real server): collections of the in-memory HTTP server (app/common/addcollect/{type}, app/common/cancelcollect/{type}, the list app/common/collect/{type}).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class CollectApi {

    /** One collected item: type ARTIST (a user), NOTICE or AMBITUS (a nearby entry), its id and when. */
    static final class Entry {
        final String type;
        final int fkId;
        final long time;

        Entry(String type, int fkId, long time) {
            this.type = type;
            this.fkId = fkId;
            this.time = time;
        }
    }

    /**
     * Per user, newest last. Keyed by the Store's User objects, so after a reset (which makes new
     * ones) nothing of the old users is found. Read and written while holding the store's lock.
     */
    private static final Map<User, List<Entry>> COLLECTED = new WeakHashMap<>();

    private CollectApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/common/addcollect/{type} (token; data = id) → {}; collecting again changes nothing.
        r.user("POST", "app/common/addcollect/{type}", req -> {
            String type = req.pathParam("type").toUpperCase(Locale.ROOT);
            Integer id = Fields.number(req.text("data"));
            synchronized (store) {
                if (id == null || !exists(store, type, id)) {
                    return Reply.fail(1, "收藏的内容不存在");
                }
                if (!has(req.user, type, id)) {
                    entries(req.user).add(new Entry(type, id, store.now()));
                    req.user.concernNum++;
                    if (type.equals("ARTIST")) {
                        store.userById(id).concernMe++;
                    }
                }
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/common/cancelcollect/{type} (token; data = id) → {}.
        r.user("POST", "app/common/cancelcollect/{type}", req -> {
            String type = req.pathParam("type").toUpperCase(Locale.ROOT);
            Integer id = Fields.number(req.text("data"));
            synchronized (store) {
                List<Entry> entries = entries(req.user);
                for (Entry e : new ArrayList<>(entries)) {
                    if (e.type.equals(type) && id != null && e.fkId == id) {
                        entries.remove(e);
                        req.user.concernNum--;
                        User artist = type.equals("ARTIST") ? store.userById(id) : null;
                        if (artist != null) {
                            artist.concernMe--;
                        }
                    }
                }
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/common/collect/{type} (token; pageNum, pageSize) → MyCollectionBean
        // {list:[{fkId, faceImg, title, sketch, tag}]}: the user's items of that type still there, newest first.
        r.user("POST", "app/common/collect/{type}", req -> {
            String type = req.pathParam("type").toUpperCase(Locale.ROOT);
            Integer pageNum = Fields.number(req.text("pageNum"));
            Integer pageSize = Fields.number(req.text("pageSize"));
            ListQuery q = new ListQuery();
            q.pageNum = pageNum == null ? 1 : pageNum;
            q.pageSize = pageSize == null ? 0 : pageSize;
            synchronized (store) {
                List<Map<String, Object>> found = new ArrayList<>();
                List<Entry> entries = entries(req.user);
                for (int i = entries.size() - 1; i >= 0; i--) {
                    Entry e = entries.get(i);
                    Map<String, Object> item = e.type.equals(type) ? item(store, e) : null;
                    if (item != null) {
                        found.add(item);
                    }
                }
                return Reply.ok(Reply.obj("list", q.page(found)));
            }
        });
    }

    /** True when the user collected that item. Call while holding the store's lock. */
    static boolean has(User u, String type, int fkId) {
        for (Entry e : entries(u)) {
            if (e.type.equals(type) && e.fkId == fkId) {
                return true;
            }
        }
        return false;
    }

    private static List<Entry> entries(User u) {
        List<Entry> entries = COLLECTED.get(u);
        if (entries == null) {
            entries = new ArrayList<>();
            COLLECTED.put(u, entries);
        }
        return entries;
    }

    private static boolean exists(Store store, String type, int id) {
        switch (type) {
            case "ARTIST":
                return store.userById(id) != null;
            case "NOTICE":
                return store.notice(id) != null;
            case "AMBITUS":
                return store.discovery(id) != null;
            default:
                return false;
        }
    }

    /** The list row of an entry, or null when the item is gone. */
    private static Map<String, Object> item(Store store, Entry e) {
        switch (e.type) {
            case "ARTIST": {
                User u = store.userById(e.fkId);
                return u == null ? null : Reply.obj("fkId", u.id, "faceImg", u.faceImg,
                        "title", u.displayName(), "sketch", u.signature, "tag", u.professionTag);
            }
            case "NOTICE": {
                Notice n = store.notice(e.fkId);
                return n == null ? null : Reply.obj("fkId", n.id, "faceImg", n.img(),
                        "title", n.name, "sketch", n.detail, "tag", n.tag);
            }
            case "AMBITUS": {
                Discovery d = store.discovery(e.fkId);
                return d == null ? null : Reply.obj("fkId", d.id, "faceImg", d.img(),
                        "title", d.title, "sketch", d.description, "tag", d.type);
            }
            default:
                return null;
        }
    }
}
