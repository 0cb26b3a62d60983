// Backend stand-in (not the real server): certification endpoints of the in-memory HTTP server (agent, profession, company), the user's records (app/user/myauthc) and the deposit item of each type.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * One record per user and type (1 agent, 2 profession, 3 company). A submit makes the record
 * pending (state 1); a review (an operator's act, here {@link Backend#review}) passes it (2) or
 * fails it (3) with a note; only a failed or missing record may be submitted again. The records
 * are kept per User object, so the users that Store.reset drops take their records with them.
 * All state is read and written while holding the Store's lock.
 */
final class CertApi {
    static final int AGENT = 1;
    static final int PROFESSION = 2;
    static final int COMPANY = 3;

    static final int PENDING = 1;
    static final int PASSED = 2;
    static final int FAILED = 3;

    /** The name of each type as the certification screens title it. */
    static final String[] NAMES = {"", "经纪人认证", "实名认证", "企业认证"};

    /** The deposit item of a certification type (MyAuthBean.funcEntity); its id is the pay dataId. */
    static final class Item {
        final int id;
        final int type;
        final double price;
        final double oldPrice;

        Item(int id, int type, double price, double oldPrice) {
            this.id = id;
            this.type = type;
            this.price = price;
            this.oldPrice = oldPrice;
        }
    }

    /** The deposit items, one per type. */
    static final Item[] ITEMS = {
            new Item(101, AGENT, 500, 1000),
            new Item(102, PROFESSION, 200, 500),
            new Item(103, COMPANY, 1000, 2000),
    };

    /** One certification record; field names are MyAuthBean's. */
    static final class Cert {
        final int type;
        int state = PENDING;
        String backDesc = "";
        /** 1 once the deposit of this type is paid, else 0. */
        int deposit;
        String realname = "";
        String acDesc = "";
        String idCard = "";
        String handOfCard = "";
        String frontIdCard = "";
        String versoIdCard = "";
        String professionImg = "";
        String licenseNo = "";
        String company = "";
        String bizLicense = "";

        Cert(int type) {
            this.type = type;
        }
    }

    /** type → record, per user. */
    private static final Map<User, Map<Integer, Cert>> CERTS = new WeakHashMap<>();

    private CertApi() {
    }

    static void register(Router r, final Store store) {
        // GET app/user/myauthc (token) → the user's records (List<MyAuthBean>), each with its deposit item.
        r.user("GET", "app/user/myauthc", req -> {
            synchronized (store) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Cert c : certs(req.user).values()) {
                    Item item = item(c.type);
                    list.add(Reply.obj(
                            "type", c.type,
                            "state", c.state,
                            "backDesc", c.backDesc,
                            "deposit", c.deposit,
                            "realname", c.realname,
                            "acDesc", c.acDesc,
                            "idCard", c.idCard,
                            "handOfCard", c.handOfCard,
                            "frontIdCard", c.frontIdCard,
                            "versoIdCard", c.versoIdCard,
                            "professionImg", c.professionImg,
                            "licenseNo", c.licenseNo,
                            "company", c.company,
                            "bizLicense", c.bizLicense,
                            "funcEntity", Reply.obj("id", item.id, "price", item.price, "oldPrice", item.oldPrice)));
                }
                return Reply.ok(list);
            }
        });

        // POST app/common/certificate (token; realname, idCard, acDesc, handOfCard, frontImg, versoImg): agent.
        r.user("POST", "app/common/certificate", req -> submit(store, req, AGENT, c -> {
            c.acDesc = req.text("acDesc");
            c.handOfCard = req.text("handOfCard");
            c.frontIdCard = req.text("frontImg");
            c.versoIdCard = req.text("versoImg");
        },
                "realname", "请填写真实姓名",
                "idCard", "请填写身份证号",
                "acDesc", "请填写经纪人简介",
                "handOfCard", "请上传手持身份证照片",
                "frontImg", "请上传身份证正面照片",
                "versoImg", "请上传身份证反面照片"));

        // POST app/common/cert/profess (token; realname, idCard, acDesc, professImg, frontImg, versoImg): profession.
        r.user("POST", "app/common/cert/profess", req -> submit(store, req, PROFESSION, c -> {
            c.acDesc = req.text("acDesc");
            c.professionImg = req.text("professImg");
            c.frontIdCard = req.text("frontImg");
            c.versoIdCard = req.text("versoImg");
        },
                "realname", "请填写真实姓名",
                "idCard", "请填写身份证号",
                "acDesc", "请填写职业简介",
                "professImg", "请上传职业证明照片",
                "frontImg", "请上传身份证正面照片",
                "versoImg", "请上传身份证反面照片"));

        // POST app/common/cert/company (token; realname, company, idCard, licenseNo, license): company.
        r.user("POST", "app/common/cert/company", req -> submit(store, req, COMPANY, c -> {
            c.company = req.text("company");
            c.licenseNo = req.text("licenseNo");
            c.bizLicense = req.text("license");
        },
                "realname", "请填写法人姓名",
                "company", "请填写企业名称",
                "idCard", "请填写身份证号",
                "licenseNo", "请填写营业执照号",
                "license", "请上传营业执照照片"));
    }

    /** The user's records by type. Call while holding the store's lock. */
    static Map<Integer, Cert> certs(User u) {
        Map<Integer, Cert> certs = CERTS.get(u);
        if (certs == null) {
            certs = new TreeMap<>();
            CERTS.put(u, certs);
        }
        return certs;
    }

    /** The deposit item of a type. */
    static Item item(int type) {
        for (Item item : ITEMS) {
            if (item.type == type) {
                return item;
            }
        }
        throw new IllegalArgumentException("no deposit item for type " + type);
    }

    /** The deposit item with this id, or null. */
    static Item itemById(int id) {
        for (Item item : ITEMS) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /** Records the review of the user's pending record of this type and tells the user; false when there is none. */
    static boolean review(Store store, String account, int type, boolean passed, String backDesc) {
        synchronized (store) {
            User u = store.userByPhone(account);
            Cert c = u == null ? null : certs(u).get(type);
            if (c == null || c.state != PENDING) {
                return false;
            }
            c.state = passed ? PASSED : FAILED;
            c.backDesc = backDesc == null ? "" : backDesc;
            SysMessageApi.reviewed(u, store.now(), NAMES[type], passed, c.backDesc);
            return true;
        }
    }

    /** The message for the first field (name, message pairs) that is blank or not sent, or null. */
    private static String firstMissing(Request req, String... namesAndMessages) {
        for (int i = 0; i + 1 < namesAndMessages.length; i += 2) {
            if (req.text(namesAndMessages[i]).isEmpty()) {
                return namesAndMessages[i + 1];
            }
        }
        return null;
    }

    /** Why a submit of this type is refused now (a pending or passed record exists), or null. */
    private static String refusal(User u, int type) {
        Cert old = certs(u).get(type);
        if (old != null && old.state == PENDING) {
            return "认证审核中，请勿重复提交";
        }
        if (old != null && old.state == PASSED) {
            return "已通过认证";
        }
        return null;
    }

    /** A new pending record with the fields every type sends; a paid deposit carries over. */
    /**
     * Stores the user's new record of a type, filled by fill, unless a required field is empty or
     * the type may not be submitted now; then fails with that message.
     */
    private static Reply submit(Store store, Request req, int type, Consumer<Cert> fill, String... required) {
        String missing = firstMissing(req, required);
        synchronized (store) {
            String refused = missing != null ? missing : refusal(req.user, type);
            if (refused != null) {
                return Reply.fail(1, refused);
            }
            Cert old = certs(req.user).get(type);
            Cert c = new Cert(type);
            c.deposit = old == null ? 0 : old.deposit;
            c.realname = req.text("realname");
            c.idCard = req.text("idCard");
            fill.accept(c);
            certs(req.user).put(type, c);
        }
        return Reply.ok(Reply.empty());
    }
}
