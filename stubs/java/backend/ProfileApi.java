// Backend stand-in (not the real server): own-profile endpoints of the in-memory HTTP server (app/user/modify, app/user/index).
package backend;

final class ProfileApi {

    /** The body of app/user/modify: the app's ModifyPostBean (null = not sent), plus an optional areaId. */
    static final class ModifyBody {
        String nickname;
        String englishName;
        String aliasName;
        String college;
        String mobile;
        String company;
        String email;
        String bgUrl;
        String magnumOpus;
        String mvWorks;
        String bloodType;
        String nation;
        String national;
        String sex;
        String stature;
        String weight;
        String hometown;
        String birthday;
        String age;
        String professionTag;
        String faceImg;
        String realname;
        String domicile;
        String signature;
        /** Not in ModifyPostBean (the app sends the region as domicile text); accepted when a caller sends it. */
        String areaId;
    }

    private ProfileApi() {
    }

    static void register(Router r, final Store store) {
        // POST app/user/modify (token; JSON ModifyPostBean): stores every field sent (null = keep) → {}.
        // domicile is the picked City's shortname; the city it names gives areaId (es/artis filters on it).
        r.user("POST", "app/user/modify", req -> {
            ModifyBody b = req.json(ModifyBody.class);
            if (b == null) {
                return Reply.fail(1, "参数错误");
            }
            synchronized (store) {
                User u = req.user;
                u.nickname = Fields.sent(b.nickname, u.nickname);
                u.englishName = Fields.sent(b.englishName, u.englishName);
                u.aliasName = Fields.sent(b.aliasName, u.aliasName);
                u.college = Fields.sent(b.college, u.college);
                u.mobile = Fields.sent(b.mobile, u.mobile);
                u.company = Fields.sent(b.company, u.company);
                u.email = Fields.sent(b.email, u.email);
                u.bgUrl = Fields.sent(b.bgUrl, u.bgUrl);
                u.magnumOpus = Fields.sent(b.magnumOpus, u.magnumOpus);
                u.mvWorks = Fields.sent(b.mvWorks, u.mvWorks);
                u.bloodType = Fields.sent(b.bloodType, u.bloodType);
                u.nation = Fields.sent(b.nation, u.nation);
                u.national = Fields.sent(b.national, u.national);
                u.sex = Fields.sent(b.sex, u.sex);
                u.stature = Fields.sent(b.stature, u.stature);
                u.weight = Fields.sent(b.weight, u.weight);
                u.hometown = Fields.sent(b.hometown, u.hometown);
                u.birthday = Fields.sent(b.birthday, u.birthday);
                u.age = Fields.sent(b.age, u.age);
                u.professionTag = Fields.sent(b.professionTag, u.professionTag);
                u.faceImg = Fields.sent(b.faceImg, u.faceImg);
                u.realname = Fields.sent(b.realname, u.realname);
                u.signature = Fields.sent(b.signature, u.signature);
                if (b.domicile != null) {
                    u.domicile = b.domicile;
                    RefData.City c = RefData.cityNamed(b.domicile);
                    u.areaId = c == null ? "" : "" + c.id;
                    u.areaName = c == null ? "" : c.shortname;
                }
                if (b.areaId != null) {
                    u.areaId = b.areaId.trim();
                    RefData.City c = RefData.cityById(u.areaId);
                    u.areaName = c == null ? "" : c.shortname;
                }
                u.updatedAt = store.now();
            }
            return Reply.ok(Reply.empty());
        });

        // GET app/user/index (token) → MineDataBean of the token's user.
        r.user("GET", "app/user/index", req -> {
            synchronized (store) {
                User u = req.user;
                return Reply.ok(Reply.obj(
                        "faceImg", u.faceImg,
                        "realname", u.displayName(),
                        "professionTag", u.professionTag,
                        "ystartScore", u.ystartScore,
                        "concernNum", u.concernNum,
                        "concernMe", u.concernMe,
                        "balance", u.balance,
                        "professionAuth", u.professionAuth,
                        "signature", u.signature));
            }
        });
    }
}
