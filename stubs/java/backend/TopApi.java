// Backend stand-in (not the real server): the star rank of the in-memory HTTP server (app/common/top for the last day, week or month).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TopApi {
    static final long DAY = 24L * 3600 * 1000;
    /** How many artists a rank lists. */
    static final int TOP_SIZE = 50;

    private TopApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/common/top?type=1|2|3 → [RankBean {id, faceImg, realname, professionTag, ystartScore}]:
        // the users who received stars in the last 1, 7 or 30 days, most stars first (then lower id);
        // ystartScore is their stars in that time.
        r.open("GET", "app/common/top", req -> {
            String type = req.query("type") == null ? "" : req.query("type").trim();
            long days = type.equals("1") ? 1 : type.equals("2") ? 7 : type.equals("3") ? 30 : 0;
            if (days == 0) {
                return Reply.fail(1, "榜单类型错误");
            }
            long since = System.currentTimeMillis() - days * DAY;
            synchronized (store) {
                final Map<User, Integer> stars = new HashMap<>();
                List<User> ranked = new ArrayList<>();
                for (User u : store.users()) {
                    int n = StarLog.count(u, since);
                    if (n > 0) {
                        stars.put(u, n);
                        ranked.add(u);
                    }
                }
                ranked.sort((a, b) -> {
                    int c = Integer.compare(stars.get(b), stars.get(a));
                    return c != 0 ? c : Integer.compare(a.id, b.id);
                });
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : ranked.subList(0, Math.min(TOP_SIZE, ranked.size()))) {
                    list.add(Reply.obj("id", "" + u.id, "faceImg", u.faceImg, "realname", u.displayName(),
                            "professionTag", u.professionTag, "ystartScore", stars.get(u)));
                }
                return Reply.ok(list);
            }
        });
    }
}
