// Backend stand-in (not the real server): the home page of the in-memory HTTP server (app/hot/index), built from the stored notices, artists and nearby entries.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HotApi {
    /** Items per home-page list. */
    static final int LIST_SIZE = 6;
    /** Notices in the banner (the top artist comes after them). */
    static final int BANNER_NOTICES = 3;
    /** Notices in the marquee. */
    static final int INFORMS = 5;

    private HotApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/hot/index → HotBean {banner, inform, top, announce, user, discovery}.
        r.open("GET", "app/hot/index", req -> {
            synchronized (store) {
                List<Notice> notices = NoticeApi.newest(store);
                List<User> ranked = ArtistApi.artists(store, ArtistApi.STARS);
                List<User> newestArtists = ArtistApi.artists(store, ArtistApi.NEWEST);
                List<Discovery> discoveries = DiscoveryApi.newest(store);

                // Banner: the newest notices, then the top artist. id is a banner record's id, which
                // only "app:web" banners use; none exist, so it is 0.
                List<Map<String, Object>> banner = new ArrayList<>();
                for (Notice n : first(notices, BANNER_NOTICES)) {
                    banner.add(Reply.obj("id", 0, "fkId", n.id, "type", "app:announce",
                            "title", n.name, "img", n.img()));
                }
                if (!ranked.isEmpty()) {
                    User u = ranked.get(0);
                    banner.add(Reply.obj("id", 0, "fkId", u.id, "type", "app:artis",
                            "title", u.displayName(), "img", u.bgUrl.isEmpty() ? u.faceImg : u.bgUrl));
                }

                // Marquee: the newest notices' names (no page to open: uri "").
                List<Map<String, Object>> inform = new ArrayList<>();
                for (Notice n : first(notices, INFORMS)) {
                    inform.add(Reply.obj("title", n.name, "uri", ""));
                }

                List<Map<String, Object>> top = new ArrayList<>();
                for (User u : first(ranked, 3)) {
                    top.add(Reply.obj("id", "" + u.id, "faceImg", u.faceImg, "realname", u.displayName(),
                            "professionTag", u.professionTag, "ystartScore", u.ystartScore));
                }

                List<Map<String, Object>> announce = new ArrayList<>();
                for (Notice n : first(notices, LIST_SIZE)) {
                    announce.add(Reply.obj("rid", n.id,
                            "announce", Reply.obj("img", n.img(), "name", n.name, "tag", n.tag)));
                }

                List<Map<String, Object>> user = new ArrayList<>();
                for (User u : first(newestArtists, LIST_SIZE)) {
                    user.add(Reply.obj("rid", u.id, "user", ArtistApi.card(u)));
                }

                List<Map<String, Object>> discovery = new ArrayList<>();
                for (Discovery d : first(discoveries, LIST_SIZE)) {
                    discovery.add(Reply.obj("rid", d.id, "discovery",
                            Reply.obj("img", d.img(), "title", d.title, "address", d.address, "type", d.type)));
                }

                return Reply.ok(Reply.obj("banner", banner, "inform", inform, "top", top,
                        "announce", announce, "user", user, "discovery", discovery));
            }
        });
    }

    private static <T> List<T> first(List<T> all, int n) {
        return all.subList(0, Math.min(n, all.size()));
    }
}
