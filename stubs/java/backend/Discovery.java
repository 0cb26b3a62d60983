// Backend stand-in (not the real server): one nearby entry ("周边", tDiscovery) held in the in-memory Store; a user has at most one.
package backend;

import java.util.ArrayList;
import java.util.List;

/** Fields are read and written only while holding the Store's lock. Field names follow PullLocalPostBean / LocalDetailBean. */
final class Discovery {
    final int id;
    /** The owner's user id. */
    final int userId;
    String title = "";
    /** One DISCOVERY tag, e.g. "录音棚". */
    String type = "";
    String address = "";
    /** City id (City.id); 0 = none. */
    int cityId;
    String phone = "";
    String email = "";
    String website = "";
    String contact = "";
    String description = "";
    /** Upload paths, in the order sent. */
    final List<String> photos = new ArrayList<>();
    /** Coordinates when the save body carried lat/lng (PullLocalPostBean has none); null = unknown. */
    Double lat;
    Double lng;
    /** Store clock values (ms). */
    final long createdAt;
    long updatedAt;

    Discovery(int id, int userId, long createdAt) {
        this.id = id;
        this.userId = userId;
        this.createdAt = createdAt;
        this.updatedAt = createdAt;
    }

    /** The first photo, or "". */
    String img() {
        return photos.isEmpty() ? "" : photos.get(0);
    }
}
