// Backend stand-in (not the real server): the in-memory state of the stand-in server (accounts, codes, tokens, uploads, notices, nearby entries).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain maps and lists behind synchronized methods. Handlers that read-then-write several things
 * hold {@code synchronized (store)} around them (the lock is re-entrant).
 */
final class Store {
    /** Tokens stay valid this long (seconds); answered as {@code expire}. */
    static final int TOKEN_SECONDS = 7 * 24 * 3600;

    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** account → last issued, unused verification code. */
    private final Map<String, String> codes = new HashMap<>();
    /** upload path ("upload/3-a.jpg") → bytes. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** notice id → notice, in creation order. */
    private final Map<Integer, Notice> notices = new LinkedHashMap<>();
    /** nearby entry id → entry, in creation order (one per user). */
    private final Map<Integer, Discovery> discoveries = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextUpload = 1;
    private int nextNoticeId = 1;
    private int nextDiscoveryId = 1;
    /** Last value of {@link #now()}. */
    private long lastNow;

    synchronized void reset() {
        users.clear();
        usersByPhone.clear();
        usersByToken.clear();
        codes.clear();
        uploads.clear();
        notices.clear();
        discoveries.clear();
        nextUserId = 1;
        nextUpload = 1;
        nextNoticeId = 1;
        nextDiscoveryId = 1;
    }

    /** Wall-clock milliseconds, strictly increasing between calls, so "newest first" never ties. */
    synchronized long now() {
        lastNow = Math.max(System.currentTimeMillis(), lastNow + 1);
        return lastNow;
    }

    // ---- verification codes

    /** Issues a fresh 6-digit code for the account; it replaces any earlier one. */
    synchronized String issueCode(String account) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        return code;
    }

    synchronized String codeFor(String account) {
        return codes.get(account);
    }

    /** True when the code is the one issued for the account; a matching code is used up. */
    synchronized boolean useCode(String account, String code) {
        String issued = codes.get(account);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            return false;
        }
        codes.remove(account);
        return true;
    }

    // ---- users

    synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    synchronized User userById(int id) {
        return users.get(id);
    }

    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    synchronized User createUser(String phone) {
        User u = new User(nextUserId++, phone, randomText(12));
        u.createdAt = now();
        users.put(u.id, u);
        usersByPhone.put(phone, u);
        return u;
    }

    /** The user whose third-party uid of this type is bound, or null. */
    synchronized User userByBinding(String type, String uid) {
        if (type == null || uid == null || uid.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (uid.equals(u.bindings.get(type))) {
                return u;
            }
        }
        return null;
    }

    // ---- notices

    synchronized Notice createNotice(User owner) {
        Notice n = new Notice(nextNoticeId++, owner.id, now());
        notices.put(n.id, n);
        return n;
    }

    synchronized Notice notice(int id) {
        return notices.get(id);
    }

    synchronized List<Notice> notices() {
        return new ArrayList<>(notices.values());
    }

    /** Removes a notice (app/announce/delete); its id is not used again. */
    synchronized void deleteNotice(int id) {
        notices.remove(id);
    }

    // ---- nearby entries

    synchronized Discovery createDiscovery(User owner) {
        Discovery d = new Discovery(nextDiscoveryId++, owner.id, now());
        discoveries.put(d.id, d);
        return d;
    }

    synchronized Discovery discovery(int id) {
        return discoveries.get(id);
    }

    /** The user's one nearby entry, or null. */
    synchronized Discovery discoveryOf(User u) {
        for (Discovery d : discoveries.values()) {
            if (d.userId == u.id) {
                return d;
            }
        }
        return null;
    }

    synchronized List<Discovery> discoveries() {
        return new ArrayList<>(discoveries.values());
    }

    // ---- tokens

    /** A fresh token for the user; it becomes the user's only valid token. */
    synchronized String newToken(User u) {
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.token = token;
        usersByToken.put(token, u);
        return token;
    }

    /** The user of a token, or null when it is missing or unknown. */
    synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token.trim());
    }

    // ---- uploads

    /** Stores the bytes under a new path {@code upload/<n>-<name>} and returns that path. */
    synchronized String storeUpload(String fileName, byte[] bytes) {
        String path = "upload/" + (nextUpload++) + "-" + safeName(fileName);
        uploads.put(path, bytes);
        return path;
    }

    /** The bytes of an upload path; accepts "upload/..", "/upload/.." and "/ystart/upload/..". */
    synchronized byte[] upload(String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        if (p.startsWith(Backend.BASE_PATH)) {
            p = p.substring(Backend.BASE_PATH.length());
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return uploads.get(p);
    }

    /** The last path segment of a client's file name, with characters unsafe in a URL replaced by '_'. */
    static String safeName(String fileName) {
        String n = fileName == null ? "" : fileName;
        n = n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1);
        n = n.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() || n.equals(".") || n.equals("..") ? "file" : n;
    }

    synchronized String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
