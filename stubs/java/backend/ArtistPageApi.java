// Backend stand-in (not the real server): the artist pages of the in-memory HTTP server: a profile with its model cards, intro video, collect flag and "also seen" list (app/user/info), stars (app/user/start), model cards (app/user/add/album) and the intro video (app/user/addmovie, app/user/delmovice/{id}).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Model cards, intro videos and the pages each user opened are keyed by the User object: a reset
 * of the Store drops the users and with them these entries. Read and write them while holding the
 * store's lock.
 */
final class ArtistPageApi {
    /** Photos a model card of each type (1..5) holds. */
    private static final int[] SLOTS = {0, 5, 6, 6, 7, 7};
    /** Artists in the "also seen" list. */
    static final int ALSO_SEEN = 10;

    /** One model card (album): its layout type and its photo paths in slot order. */
    static final class Album {
        final int id;
        int type;
        String name;
        List<String> photos;

        Album(int id) {
            this.id = id;
        }
    }

    /** The intro video; status 1 reviewing (nobody reviews here), 2 passed, 3 rejected. */
    static final class Intro {
        final int id;
        final String name;
        final String uri;
        int status = 1;

        Intro(int id, String name, String uri) {
            this.id = id;
            this.name = name;
            this.uri = uri;
        }
    }

    /** The body of app/user/add/album: the app's MokaPostBean. */
    static final class AlbumBody {
        /** null = a new card, else the id of the user's card to change. */
        Integer id;
        int mochaType;
        String name;
        List<PhotoBody> photos;
    }

    /** The app's MokaPhotoBean: the slot (from 1) and the upload path. */
    static final class PhotoBody {
        int index;
        String photo;
    }

    /** The body of app/user/addmovie: the app's AddMovieBean. */
    static final class MovieBody {
        String name;
        String uri;
    }

    private static final Map<User, List<Album>> ALBUMS = new WeakHashMap<>();
    private static final Map<User, Intro> INTROS = new WeakHashMap<>();
    /** viewer → ids of the other users whose page they opened, most recent last. */
    private static final Map<User, LinkedHashSet<Integer>> VIEWS = new WeakHashMap<>();
    private static int nextId = 1;

    private ArtistPageApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/user/info?user= (token) → UserInfoBean of the token's user ("" or no user) or of
        // the user with that id. Opening another user's page counts as a view (for "also seen").
        r.user("GET", "app/user/info", req -> {
            String user = req.query("user") == null ? "" : req.query("user").trim();
            synchronized (store) {
                User u = req.user;
                if (!user.isEmpty()) {
                    Integer id = Fields.number(user);
                    u = id == null ? null : store.userById(id);
                    if (u == null) {
                        return Reply.fail(1, "用户不存在");
                    }
                }
                if (u != req.user) {
                    LinkedHashSet<Integer> seen = views(req.user);
                    seen.remove(u.id);
                    seen.add(u.id);
                }
                return Reply.ok(info(store, req.user, u));
            }
        });

        // POST app/user/start (token; form target = user id) → {}: one star more for the target,
        // which the home page's top list and the ranking read (User.ystartScore).
        r.user("POST", "app/user/start", req -> {
            Integer id = Fields.number(req.field("target"));
            synchronized (store) {
                User target = id == null ? null : store.userById(id);
                if (target == null) {
                    return Reply.fail(1, "艺人不存在");
                }
                target.ystartScore++;
                StarLog.add(target.id, System.currentTimeMillis());
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/user/add/album (token; JSON MokaPostBean) → {}: a new model card, or with id a
        // change of the user's card; photos are kept in slot order.
        r.user("POST", "app/user/add/album", req -> {
            AlbumBody b = req.json(AlbumBody.class);
            if (b == null || b.mochaType < 1 || b.mochaType >= SLOTS.length) {
                return Reply.fail(1, "模卡类型错误");
            }
            List<PhotoBody> sent = b.photos == null ? new ArrayList<PhotoBody>() : new ArrayList<>(b.photos);
            sent.sort((x, y) -> Integer.compare(x.index, y.index));
            List<String> photos = new ArrayList<>();
            for (PhotoBody p : sent) {
                photos.add(p.photo == null ? "" : p.photo.trim());
            }
            if (Fields.paths(photos).size() != SLOTS[b.mochaType]) {
                return Reply.fail(1, "模卡需要" + SLOTS[b.mochaType] + "张图片");
            }
            synchronized (store) {
                List<Album> mine = albums(req.user);
                Album album = null;
                if (b.id != null) {
                    for (Album a : mine) {
                        if (a.id == b.id) {
                            album = a;
                        }
                    }
                    if (album == null) {
                        return Reply.fail(1, "模卡不存在");
                    }
                } else {
                    album = new Album(nextId++);
                    mine.add(album);
                }
                album.type = b.mochaType;
                album.name = b.name == null ? "" : b.name;
                album.photos = photos;
                req.user.updatedAt = store.now();
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/user/addmovie (token; JSON AddMovieBean) → {}: the user's intro video, waiting
        // for review (status 1); it replaces an earlier one.
        r.user("POST", "app/user/addmovie", req -> {
            MovieBody b = req.json(MovieBody.class);
            if (b == null || b.uri == null || b.uri.trim().isEmpty()) {
                return Reply.fail(1, "请上传视频");
            }
            synchronized (store) {
                INTROS.put(req.user, new Intro(nextId++, b.name == null ? "" : b.name, b.uri.trim()));
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/user/delmovice/{id} (token) → {}: deletes the user's intro video with that id.
        r.user("POST", "app/user/delmovice/{id}", req -> {
            Integer id = Fields.number(req.pathParam("id"));
            synchronized (store) {
                Intro intro = INTROS.get(req.user);
                if (intro == null || id == null || intro.id != id) {
                    return Reply.fail(1, "视频不存在");
                }
                INTROS.remove(req.user);
            }
            return Reply.ok(Reply.empty());
        });
    }

    /** UserInfoBean of u as the viewer sees it. */
    private static Map<String, Object> info(Store store, User viewer, User u) {
        boolean self = viewer == u;
        // Another user's contacts show in full only to a visitor whose deposit is paid.
        boolean contacts = self || viewer.depositVisitor >= 1;
        List<Album> cards = albums(u);
        List<Map<String, Object>> albums = new ArrayList<>();
        for (Album a : cards) {
            List<Map<String, Object>> photos = new ArrayList<>();
            for (String p : a.photos) {
                photos.add(Reply.obj("uri", p));
            }
            albums.add(Reply.obj("id", a.id, "userPhotos", photos));
        }
        Intro intro = INTROS.get(u);
        List<Map<String, Object>> more = new ArrayList<>();
        for (User other : alsoSeen(store, viewer, u)) {
            Map<String, Object> item = Reply.obj("userId", other.id);
            item.putAll(ArtistApi.card(other));
            more.add(item);
        }
        return Reply.obj(
                "nickname", u.nickname,
                "englishName", u.englishName,
                "aliasName", u.aliasName,
                "mobile", contacts ? u.mobile : masked(u.mobile),
                "email", contacts ? u.email : masked(u.email),
                "national", u.national,
                "nation", u.nation,
                "bloodType", u.bloodType,
                "bgUrl", u.bgUrl,
                "faceImg", u.faceImg,
                "stature", u.stature,
                "weight", u.weight,
                "hometown", u.hometown,
                "birthday", u.birthday,
                "professionTag", u.professionTag,
                "college", u.college,
                "company", u.company,
                "magnumOpus", u.magnumOpus,
                "mvWorks", u.mvWorks,
                "realname", u.displayName(),
                "sex", u.sex,
                "domicile", u.domicile,
                "signature", u.signature,
                "areaName", u.areaName,
                "ystartScore", u.ystartScore,
                "certification", u.certification,
                "professAuthc", u.professAuthc,
                "depositVisitor", viewer.depositVisitor,
                "mochaType", cards.isEmpty() ? 0 : cards.get(cards.size() - 1).type,
                "collect", CollectApi.has(viewer, "ARTIST", u.id),
                "albums", albums,
                "more", more,
                "intros", intro == null ? Reply.obj("id", 0, "status", 0, "uri", "")
                        : Reply.obj("id", intro.id, "status", intro.status, "uri", intro.uri));
    }

    /**
     * "Also seen": the other artists that the users who opened u's page opened too, the most
     * recently opened first, without u and the viewer.
     */
    private static List<User> alsoSeen(Store store, User viewer, User u) {
        Set<Integer> found = new LinkedHashSet<>();
        for (User v : store.users()) {
            LinkedHashSet<Integer> seen = VIEWS.get(v);
            if (seen == null || !seen.contains(u.id)) {
                continue;
            }
            List<Integer> recentFirst = new ArrayList<>(seen);
            Collections.reverse(recentFirst);
            found.addAll(recentFirst);
        }
        List<User> list = new ArrayList<>();
        for (int id : found) {
            User other = store.userById(id);
            if (other != null && other != u && other != viewer && other.isArtist() && list.size() < ALSO_SEEN) {
                list.add(other);
            }
        }
        return list;
    }

    /** The text with all but its first 3 and last 4 characters hidden, e.g. 138****0001. */
    private static String masked(String text) {
        if (text.length() <= 7) {
            return text.isEmpty() ? "" : "****";
        }
        return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }

    private static List<Album> albums(User u) {
        List<Album> list = ALBUMS.get(u);
        if (list == null) {
            list = new ArrayList<>();
            ALBUMS.put(u, list);
        }
        return list;
    }

    private static LinkedHashSet<Integer> views(User u) {
        LinkedHashSet<Integer> set = VIEWS.get(u);
        if (set == null) {
            set = new LinkedHashSet<>();
            VIEWS.put(u, set);
        }
        return set;
    }
}
