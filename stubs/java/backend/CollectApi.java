// Backend stand-in (not the real server): collections of the in-memory HTTP server (app/common/addcollect/{type}, app/common/cancelcollect/{type}) and the per-user list they keep.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each user's collections are a list of (type, fkId, time) entries; types are ARTIST (a user id),
 * NOTICE (a notice id) and AMBITUS (a nearby entry id). The lists are keyed by the User object: a
 * reset of the Store drops the users and with them their lists. Read and write them while holding
 * the store's lock.
 */
final class CollectApi {

    /** One collected item. */
    static final class Entry {
        final String type;
        final int fkId;
        /** Store clock value (ms) when it was collected. */
        final long time;

        Entry(String type, int fkId, long time) {
            this.type = type;
            this.fkId = fkId;
            this.time = time;
        }
    }

    private static final Map<User, List<Entry>> BY_USER = new WeakHashMap<>();

    private CollectApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/common/addcollect/{type} (token; form data = the item's id) → {}. Collecting an
        // item twice keeps one entry. An artist's concernMe and the collector's concernNum count.
        r.user("POST", "app/common/addcollect/{type}", req -> {
            String type = req.pathParam("type").trim().toUpperCase(Locale.ROOT);
            Integer fkId = Fields.number(req.field("data"));
            synchronized (store) {
                Reply refused = checkTarget(store, type, fkId);
                if (refused != null) {
                    return refused;
                }
                if (!has(req.user, type, fkId)) {
                    list(req.user).add(0, new Entry(type, fkId, store.now()));
                    req.user.concernNum++;
                    if ("ARTIST".equals(type)) {
                        store.userById(fkId).concernMe++;
                    }
                }
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/common/cancelcollect/{type} (token; form data = the item's id) → {}.
        r.user("POST", "app/common/cancelcollect/{type}", req -> {
            String type = req.pathParam("type").trim().toUpperCase(Locale.ROOT);
            Integer fkId = Fields.number(req.field("data"));
            synchronized (store) {
                Reply refused = checkTarget(store, type, fkId);
                if (refused != null) {
                    return refused;
                }
                for (Entry e : list(req.user)) {
                    if (e.type.equals(type) && e.fkId == fkId) {
                        list(req.user).remove(e);
                        req.user.concernNum--;
                        if ("ARTIST".equals(type)) {
                            store.userById(fkId).concernMe--;
                        }
                        break;
                    }
                }
            }
            return Reply.ok(Reply.empty());
        });
    }

    /** The user's collections, newest first (a copy). */
    static List<Entry> of(User u) {
        return new ArrayList<>(list(u));
    }

    /** Whether the user collected this item. */
    static boolean has(User u, String type, int fkId) {
        for (Entry e : list(u)) {
            if (e.type.equals(type) && e.fkId == fkId) {
                return true;
            }
        }
        return false;
    }

    private static List<Entry> list(User u) {
        List<Entry> entries = BY_USER.get(u);
        if (entries == null) {
            entries = new ArrayList<>();
            BY_USER.put(u, entries);
        }
        return entries;
    }

    /** null when the type is known and the item exists, else the refusal. */
    private static Reply checkTarget(Store store, String type, Integer fkId) {
        if (fkId == null || fkId == 0) {
            return Reply.fail(1, "参数错误");
        }
        switch (type) {
            case "ARTIST":
                return store.userById(fkId) == null ? Reply.fail(1, "艺人不存在") : null;
            case "NOTICE":
                return store.notice(fkId) == null ? Reply.fail(1, "通告不存在") : null;
            case "AMBITUS":
                return store.discovery(fkId) == null ? Reply.fail(1, "周边不存在") : null;
            default:
                return Reply.fail(1, "未知的类型: " + type);
        }
    }
}
