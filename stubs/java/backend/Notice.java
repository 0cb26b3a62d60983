// Backend stand-in (not the real server): one notice (casting call, "通告") held in the in-memory Store.
package backend;

import java.util.ArrayList;
import java.util.List;

/** Fields are read and written only while holding the Store's lock. Field names follow PullNoticeBean / NoticeDetailBean. */
final class Notice {
    final int id;
    /** The publishing user's id. */
    final int userId;
    String name = "";
    /** The notice type (one ANNOUNCE tag). */
    String tag = "";
    String startAt = "";
    String endAt = "";
    /** Days; 0 = not set (the app sends text, NoticeDetailBean reads an int). */
    int period;
    /** City id (City.id); 0 = none. */
    int cityId;
    String address = "";
    String owner = "";
    String contact = "";
    String mobile = "";
    String email = "";
    String detail = "";
    /** Upload paths ("upload/3-a.jpg"), in the order sent. */
    final List<String> photos = new ArrayList<>();
    /** JSON text of a List<NoticeAddBean>, stored as sent. */
    String roles = "";
    /** Number of applications (app/apply/add fills it). */
    int applyCount;
    /** Store clock values (ms). */
    final long createdAt;
    long updatedAt;

    Notice(int id, int userId, long createdAt) {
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
