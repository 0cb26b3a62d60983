// Backend stand-in (not the real server): the body of app/es/artis, app/es/announces and app/es/discoveries (the app's ActorQueryBean), with its filter and paging rules.
package backend;

import java.util.ArrayList;
import java.util.List;

final class ListQuery {
    /** Page size when the body gives none. */
    static final int DEFAULT_PAGE_SIZE = 20;

    // Field names = ActorQueryBean's (Gson maps the JSON body onto them).
    String tag;
    String areaId;
    /** "1" smart, "2" newest, "3" influence. */
    String sort;
    int pageNum;
    int pageSize;
    String lat;
    String lng;

    /** The request's body; an empty body is an empty query (all, sort "1", first page). */
    static ListQuery of(Request req) {
        ListQuery q = req.json(ListQuery.class);
        return q == null ? new ListQuery() : q;
    }

    String tag() {
        return tag == null ? "" : tag.trim();
    }

    String areaId() {
        return areaId == null ? "" : areaId.trim();
    }

    String sort() {
        return sort == null || sort.trim().isEmpty() ? "1" : sort.trim();
    }

    /** True when the tag filter is empty or the comma-separated list holds the tag. */
    boolean tagMatches(String tagList) {
        String t = tag();
        if (t.isEmpty()) {
            return true;
        }
        if (tagList == null) {
            return false;
        }
        for (String one : tagList.split("[,，]")) {
            if (one.trim().equals(t)) {
                return true;
            }
        }
        return false;
    }

    /** True when the area filter is empty or equals the id. */
    boolean areaMatches(String id) {
        String a = areaId();
        return a.isEmpty() || a.equals(id);
    }

    /** The caller's latitude, or null when not sent (the app sends "0.0" when it has no location). */
    Double lat() {
        return Fields.coordinate(lat);
    }

    Double lng() {
        return Fields.coordinate(lng);
    }

    /** Page pageNum (1-based; below 1 = 1) of pageSize items (below 1 = the default). */
    <T> List<T> page(List<T> all) {
        int size = pageSize < 1 ? DEFAULT_PAGE_SIZE : pageSize;
        int num = pageNum < 1 ? 1 : pageNum;
        long from = (long) (num - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
