// Backend stand-in (not the real server): the artist list of the in-memory HTTP server (app/es/artis), and the artist orderings the home page shares.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ArtistApi {
    /** Last changed first, then higher id first. */
    static final Comparator<User> NEWEST = (a, b) -> {
        int c = Long.compare(b.changedAt(), a.changedAt());
        return c != 0 ? c : Integer.compare(b.id, a.id);
    };
    /** Most stars first (influence), then most collected, then newest. */
    static final Comparator<User> STARS = (a, b) -> {
        int c = Integer.compare(b.ystartScore, a.ystartScore);
        if (c == 0) {
            c = Integer.compare(b.concernMe, a.concernMe);
        }
        return c != 0 ? c : NEWEST.compare(a, b);
    };
    /** Smart: certified artists first, then by stars, then newest. */
    static final Comparator<User> SMART = (a, b) -> {
        int c = Boolean.compare(certified(b), certified(a));
        if (c == 0) {
            c = Integer.compare(b.ystartScore, a.ystartScore);
        }
        return c != 0 ? c : NEWEST.compare(a, b);
    };

    private ArtistApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/es/artis (JSON ActorQueryBean) → ActorListBean {list:[...]}: artists (users with a name)
        // whose professionTag holds tag and whose areaId is areaId (empty = any); sort "1" smart,
        // "2" newest, "3" influence (stars); paged.
        r.open("POST", "app/es/artis", req -> {
            ListQuery q = ListQuery.of(req);
            synchronized (store) {
                Comparator<User> order = "2".equals(q.sort()) ? NEWEST : "3".equals(q.sort()) ? STARS : SMART;
                List<User> found = new ArrayList<>();
                for (User u : artists(store, order)) {
                    if (q.tagMatches(u.professionTag) && q.areaMatches(u.areaId)) {
                        found.add(u);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (User u : q.page(found)) {
                    Map<String, Object> item = Reply.obj("userId", u.id);
                    item.putAll(card(u));
                    list.add(item);
                }
                return Reply.ok(Reply.obj("list", list));
            }
        });
    }

    /** All artists in this order. Call while holding the store's lock. */
    static List<User> artists(Store store, Comparator<User> order) {
        List<User> found = new ArrayList<>();
        for (User u : store.users()) {
            if (u.isArtist()) {
                found.add(u);
            }
        }
        found.sort(order);
        return found;
    }

    /** The artist card the lists show: faceImg, birthday, realname, stature, weight, certification, professAuthc. */
    static Map<String, Object> card(User u) {
        return Reply.obj(
                "faceImg", u.faceImg,
                "birthday", u.birthday,
                "realname", u.displayName(),
                "stature", u.stature,
                "weight", u.weight,
                "certification", u.certification,
                "professAuthc", u.professAuthc);
    }

    static boolean certified(User u) {
        return u.certification == 2 || u.certification == 3 || u.professAuthc == 2;
    }
}
