// Backend stand-in (not the real server): search of the in-memory HTTP server (app/es/search over artists, notices and nearby entries; app/es/hot, the most searched keywords).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class SearchApi {
    /** How many hot keywords app/es/hot answers. */
    static final int HOT_SIZE = 10;

    /** The body of app/es/search: the app's SearchBean. */
    static final class SearchBody {
        String keyword;
        /** 1 artists, 2 notices, 3 nearby entries. */
        int type;
        int pageSize;
        int pageNum;
        String sort;
        String lat;
        String lng;
    }

    /**
     * Keyword → times searched, per user. Keyed by the Store's User objects, so after a reset
     * nothing of the old users is counted. Read and written while holding the store's lock.
     */
    private static final Map<User, Map<String, Integer>> SEARCHED = new WeakHashMap<>();

    private SearchApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/es/hot → [keyword]: the keywords the store's users searched most, most first.
        r.open("POST", "app/es/hot", req -> {
            synchronized (store) {
                final Map<String, Integer> counts = new HashMap<>();
                for (User u : store.users()) {
                    Map<String, Integer> mine = SEARCHED.get(u);
                    if (mine != null) {
                        for (Map.Entry<String, Integer> e : mine.entrySet()) {
                            Integer old = counts.get(e.getKey());
                            counts.put(e.getKey(), (old == null ? 0 : old) + e.getValue());
                        }
                    }
                }
                List<String> hot = new ArrayList<>(counts.keySet());
                hot.sort((a, b) -> {
                    int c = Integer.compare(counts.get(b), counts.get(a));
                    return c != 0 ? c : a.compareTo(b);
                });
                return Reply.ok(hot.subList(0, Math.min(HOT_SIZE, hot.size())));
            }
        });

        // POST app/es/search (token; JSON SearchBean) → SearchResultBean {list:[...]}: the items of the
        // type whose texts hold the keyword, in the order of the type's list (sort as there); paged.
        // The keyword counts toward app/es/hot.
        r.user("POST", "app/es/search", req -> {
            SearchBody b = req.json(SearchBody.class);
            String keyword = b == null || b.keyword == null ? "" : b.keyword.trim();
            if (keyword.isEmpty()) {
                return Reply.fail(1, "请输入搜索内容");
            }
            ListQuery q = new ListQuery();
            q.pageNum = b.pageNum;
            q.pageSize = b.pageSize;
            q.sort = b.sort;
            synchronized (store) {
                List<Map<String, Object>> found = new ArrayList<>();
                if (b.type == 1) {
                    Comparator<User> order = "2".equals(q.sort()) ? ArtistApi.NEWEST
                            : "3".equals(q.sort()) ? ArtistApi.STARS : ArtistApi.SMART;
                    for (User u : ArtistApi.artists(store, order)) {
                        if (holds(keyword, u.realname, u.nickname, u.professionTag)) {
                            found.add(Reply.obj("userId", u.id, "faceImg", u.faceImg,
                                    "realname", u.displayName(), "professionTag", u.professionTag));
                        }
                    }
                } else if (b.type == 2) {
                    List<Notice> notices = NoticeApi.newest(store);
                    if ("3".equals(q.sort())) {
                        notices.sort(NoticeApi.MOST_APPLIED);
                    }
                    for (Notice n : notices) {
                        if (holds(keyword, n.name, n.tag, n.detail)) {
                            found.add(Reply.obj("id", n.id, "img", n.img(), "name", n.name,
                                    "detail", n.detail, "tag", n.tag));
                        }
                    }
                } else if (b.type == 3) {
                    for (Discovery d : DiscoveryApi.newest(store)) {
                        if (holds(keyword, d.title, d.type, d.address, d.description)) {
                            found.add(Reply.obj("id", d.id, "img", d.img(), "title", d.title,
                                    "description", d.description, "type", d.type, "address", d.address));
                        }
                    }
                } else {
                    return Reply.fail(1, "搜索类型错误");
                }
                Map<String, Integer> mine = SEARCHED.get(req.user);
                if (mine == null) {
                    mine = new LinkedHashMap<>();
                    SEARCHED.put(req.user, mine);
                }
                Integer old = mine.get(keyword);
                mine.put(keyword, (old == null ? 0 : old) + 1);
                return Reply.ok(Reply.obj("list", q.page(found)));
            }
        });
    }

    private static boolean holds(String keyword, String... texts) {
        for (String t : texts) {
            if (t != null && t.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
