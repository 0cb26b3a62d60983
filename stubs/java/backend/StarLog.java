// Backend stand-in (not the real server): the stars users received, with their times, for the day/week/month ranks of app/common/top.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * app/user/start calls {@link #add} for each star given; a test may also call it with an earlier
 * time. Times are wall-clock milliseconds.
 */
public final class StarLog {
    /**
     * Star times per user. Keyed by the running Store's User objects, so after a reset (which makes
     * new ones) no old star is counted. Read and written while holding the store's lock.
     */
    private static final Map<User, List<Long>> STARS = new WeakHashMap<>();

    private StarLog() {
    }

    /** Records one star for the user with this id (ignored when there is no such user). */
    public static void add(int targetUserId, long time) {
        Store store = Backend.start().store();
        synchronized (store) {
            User u = store.userById(targetUserId);
            if (u == null) {
                return;
            }
            List<Long> times = STARS.get(u);
            if (times == null) {
                times = new ArrayList<>();
                STARS.put(u, times);
            }
            times.add(time);
        }
    }

    /** How many stars the user received at or after {@code since}. Call while holding the store's lock. */
    static int count(User u, long since) {
        int n = 0;
        List<Long> times = STARS.get(u);
        for (long t : times == null ? new ArrayList<Long>() : times) {
            if (t >= since) {
                n++;
            }
        }
        return n;
    }
}
