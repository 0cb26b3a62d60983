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

    // ---- profile (app/user/modify, ModifyPostBean field names; "" until set)
    String realname = "";
    String englishName = "";
    String aliasName = "";
    String college = "";
    String mobile = "";
    String company = "";
    String email = "";
    String bgUrl = "";
    /** JSON text of a List<OpusBean>, or free text. */
    String magnumOpus = "";
    String mvWorks = "";
    String bloodType = "";
    String nation = "";
    String national = "";
    /** "yyyy-MM-dd". */
    String birthday = "";
    String age = "";
    /** Text as the app sends it ("" or a number of cm / kg). */
    String stature = "";
    String weight = "";
    String hometown = "";
    /** Comma-separated profession names, e.g. "演员,模特". */
    String professionTag = "";
    /** Region text as sent (PersonalMsgActivity sends the picked City's shortname). */
    String domicile = "";
    String signature = "";
    /** City id ("" + City.id) of the domicile, "" when it names no known city; es/artis filters on it. */
    String areaId = "";
    /** The matched city's shortname ("" when none). */
    String areaName = "";

    // ---- counters other areas fill (stars, collections, deposits, certifications)
    /** Stars received (app/user/start); ranks artists. */
    int ystartScore;
    /** How many items this user collected. */
    int concernNum;
    /** How many users collected this user. */
    int concernMe;
    double balance;
    /** 1 = profession certified (MineDataBean.professionAuth). */
    int professionAuth;
    /** 2 or 3 = certified (ActorListBean.certification). */
    int certification;
    /** 2 = profession certified (ActorListBean.professAuthc). */
    int professAuthc;

    /** Store clock values (ms): account creation, last profile change (0 = never). */
    long createdAt;
    long updatedAt;
    /** Visitor deposit: 0 unpaid, 1 or more paid (a paid deposit order sets it); shows other users' contacts and lets the user message them. */
    int depositVisitor;

    User(int id, String phone, String jpPwd) {
        this.id = id;
        this.phone = phone;
        this.jpName = "ystar_" + id;
        this.jpPwd = jpPwd;
    }

    /** The name lists show: the real name, else the nickname. */
    String displayName() {
        return realname.isEmpty() ? nickname : realname;
    }

    /** Artists are the users who have a name set. */
    boolean isArtist() {
        return !displayName().isEmpty();
    }

    /** Last change, for "newest first". */
    long changedAt() {
        return Math.max(createdAt, updatedAt);
    }
}
