// Backend stand-in (not the real server): account endpoints of the in-memory HTTP server (codes, login, register, password, third-party login, archives).
package backend;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class AccountApi {
    /** Same rule as the app's PhoneCheckUtil. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Types whose uid app/regist binds and app/{type}/login looks up. */
    private static final List<String> THIRD_PARTY_TYPES = Arrays.asList("QQ", "WECHAT", "WEIBO");

    private AccountApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/verify?account= : issue a 6-digit code (read it with Backend.codeFor; no SMS exists).
        r.open("GET", "app/verify", req -> {
            String account = trim(req.query("account"));
            if (!PHONE.matcher(account).matches()) {
                return Reply.fail(1, "请输入正确的手机号");
            }
            store.issueCode(account);
            return Reply.ok(Reply.empty());
        });

        // POST app/checkLogin (account): first = no account with that phone yet.
        r.open("POST", "app/checkLogin", req ->
                Reply.ok(Reply.obj("first", store.userByPhone(req.text("account")) == null)));

        // POST app/login (account, code): code login; creates the account when new.
        r.open("POST", "app/login", req -> {
            String account = req.text("account");
            if (account.isEmpty()) {
                return Reply.fail(1, "请输入正确的手机号");
            }
            synchronized (store) {
                if (!store.useCode(account, req.field("code"))) {
                    return Reply.fail(1, "验证码错误");
                }
                User u = store.userByPhone(account);
                if (u == null) {
                    u = store.createUser(account);
                    SysMessageApi.welcome(u);
                }
                return Reply.ok(session(store, u));
            }
        });

        // POST app/regist (account, pwd, code, releationId, type, name, faceImg); a third-party
        // registration (type and releationId) sets the archives from the platform's name and picture.
        r.open("POST", "app/regist", req -> {
            String account = req.text("account");
            String type = req.text("type").toUpperCase(Locale.ROOT);
            String relationId = req.text("releationId");
            boolean binds = THIRD_PARTY_TYPES.contains(type) && !relationId.isEmpty();
            if (account.isEmpty()) {
                return Reply.fail(1, "请输入正确的手机号");
            }
            synchronized (store) {
                if (store.userByPhone(account) != null) {
                    return Reply.fail(1, "该手机号已注册");
                }
                if (binds && store.userByBinding(type, relationId) != null) {
                    return Reply.fail(1, "该第三方账号已绑定");
                }
                if (!store.useCode(account, req.field("code"))) {
                    return Reply.fail(1, "验证码错误");
                }
                User u = store.createUser(account);
                SysMessageApi.welcome(u);
                u.password = req.text("pwd");
                u.nickname = req.text("name");
                u.faceImg = req.text("faceImg");
                if (binds) {
                    u.bindings.put(type, relationId);
                    // The platform's name and picture are the archives: first ends here.
                    u.first = false;
                }
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/retake (account, code, newPwd): new password after a code check.
        r.open("POST", "app/retake", req -> {
            String account = req.text("account");
            synchronized (store) {
                User u = store.userByPhone(account);
                if (u == null) {
                    return Reply.fail(1, "该手机号未注册");
                }
                if (!store.useCode(account, req.field("code"))) {
                    return Reply.fail(1, "验证码错误");
                }
                u.password = req.text("newPwd");
            }
            return Reply.ok(Reply.empty());
        });

        // POST app/{type}/login (auth = third-party uid): bound → session; else 1001 "请先注册".
        // NORMAL (phone) accounts have no binding, so app/NORMAL/login always answers 1001: the
        // request carries nothing else that names a user.
        r.open("POST", "app/{type}/login", req -> {
            String type = req.pathParam("type").toUpperCase(Locale.ROOT);
            synchronized (store) {
                User u = store.userByBinding(type, req.text("auth"));
                if (u == null) {
                    return Reply.envelope(1001, "请先注册", null);
                }
                return Reply.ok(session(store, u));
            }
        });

        // POST app/user/new (token; faceImg, nickname, sex): set archives; first becomes false.
        r.user("POST", "app/user/new", req -> {
            synchronized (store) {
                User u = req.user;
                u.faceImg = req.text("faceImg");
                u.nickname = req.text("nickname");
                u.sex = req.text("sex");
                u.first = false;
                u.updatedAt = store.now();
            }
            return Reply.ok(Reply.empty());
        });
    }

    /** LoginBean / ThirdLoginBean data with a fresh token. Call while holding the store's lock. */
    static Map<String, Object> session(Store store, User u) {
        return Reply.obj(
                "token", store.newToken(u),
                "first", u.first,
                "jp_name", u.jpName,
                "jp_pwd", u.jpPwd,
                "expire", Store.TOKEN_SECONDS);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
