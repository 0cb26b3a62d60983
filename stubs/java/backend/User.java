// Backend stand-in (not the real server): one account held in the in-memory Store.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Fields are read and written only while holding the Store's lock (Store methods are synchronized). */
final class User {
    final int id;
    final String phone;
    String password = "";
    String nickname = "";
    String faceImg = "";
    String sex = "";
    /** True until the user set archives (app/user/new). */
    boolean first = true;
    final String jpName;
    final String jpPwd;
    /** Third-party bindings: type (QQ, WECHAT, WEIBO) → uid. */
    final Map<String, String> bindings = new LinkedHashMap<>();
    /** The user's current token (a new login replaces it), or null. */
    String token;

    User(int id, String phone, String jpPwd) {
        this.id = id;
        this.phone = phone;
        this.jpName = "ystar_" + id;
        this.jpPwd = jpPwd;
    }
}
