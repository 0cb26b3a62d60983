/*
 * Drives the certification and deposit screens end to end under Robolectric against the Backend
 * server. Each test logs a fresh user in, fills forms through the real views, and checks both what
 * the screens show and what the server stored. Server state is arranged directly through the Seed
 * user's requests and through Backend calls that pass a review or mark an order paid. Every screen
 * step goes through Host, whose waitFor polls the main looper because the app's answers come from
 * request threads. WeChat results arrive through the SDK's own message channel, which starts
 * WXPayEntryActivity.
 */
package com.zx.yixing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zx.yixing.bean.PayRequestBean;
import com.zx.yixing.ui.activity.AuthAgentActivity;
import com.zx.yixing.ui.activity.AuthCompanyActivity;
import com.zx.yixing.ui.activity.AuthProfessionActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.MyAuthActivity;
import com.zx.yixing.ui.activity.PayActivity;
import com.zx.yixing.ui.activity.WalletActivity;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

import static com.zx.yixing.Host.click;
import static com.zx.yixing.Host.nextStarted;
import static com.zx.yixing.Host.type;
import static com.zx.yixing.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthPayTest {
    private static final String PHONE = "13800000007";
    private static final String ID_CARD = "110101199001011234";
    /**
     * This is the status every certification screen shows while a submission awaits review; the
     * reopening checks compare against it.
     */
    private static final String PENDING = "认证中（通过后可进行二级认证）";
    private final Backend backend = Backend.start();
    private Seed user;

    @Before
    public void logIn() {
        // The server is reset before every test, so records, orders and balances from earlier
        // tests never carry over.
        backend.reset();
        user = new Seed(PHONE);
        // The app reads this token on start, so screens opened afterwards act as the same account
        // that record, balance and certification use. It must be saved before any screen opens.
        ShareUtil.saveToken(user.token);
        ShareUtil.saveIsfirst(false);
    }

    /**
     * The screen is built with a plain explicit intent and the looper is drained once, so its
     * first requests are already under way when this returns.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Host.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps an image slot, takes the album in the dialog, returns a file as the gallery would and waits for the upload. */
    private static void pick(Activity screen, int slot, String name) throws IOException {
        // The screen's own first request ends first: its end would also close the loading dialog.
        Host.settle();
        // The slot tap opens the photo chooser dialog, and its album button starts a gallery pick
        // for a result.
        click(screen, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv_open).performClick();
        // receiveResult must get the exact intent the screen started for its result, so it is
        // taken from this screen's for-result queue.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // This three-byte file in the screen's cache is what the gallery hands back. Only its name
        // reaches the server's record, as upload/N-name.
        File photo = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The latest dialog right after the result is the loading dialog of the upload. It is
        // captured now because a later dialog would replace it as the latest.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the upload of " + name, () -> !loading.isShowing());
    }

    /**
     * The tests take the screen finishing itself as the sign of an accepted submission. Only then
     * is the latest toast checked for the submitted message.
     */
    private static void submit(Activity screen, int sure) {
        click(screen, sure);
        waitFor("the submit", screen::isFinishing);
        assertEquals("认证已提交", ShadowToast.getTextOfLatestToast());
    }

    /** The user's certification record of a type, as the server keeps it. */
    private JsonObject record(int type) {
        // The records are read through the same endpoint the app uses. When no record of the type
        // exists yet, this returns null, which the missing-image test asserts.
        for (JsonElement r : user.get("app/user/myauthc").getAsJsonArray("data")) {
            if (r.getAsJsonObject().get("type").getAsInt() == type) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private double balance() {
        // After one paid deposit for item 101 this reads 500.0; with no deposit it reads 0.0.
        return user.get("app/user/index").getAsJsonObject("data").get("balance").getAsDouble();
    }

    /** Submits a certification for the user (fields as name, value pairs) and passes or fails its review. */
    private void certification(String path, int type, boolean passed, String... fields) {
        // LinkedHashMap keeps the fields in the given order. The loop takes name, value pairs and
        // ignores a trailing unpaired entry, so five strings give two fields.
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        user.form(path, form);
        // The review call must report success. A failed review gets the reason that the
        // failed-profession test later expects on screen.
        assertTrue(backend.review(PHONE, type, passed, passed ? "" : "照片不清晰"));
    }

    private void passedAgent() {
        // Type 1 is the agent certification. The image paths are stored as given, with no upload.
        certification("app/common/certificate", 1, true, "realname", "王经纪", "idCard", ID_CARD, "acDesc", "十年经纪",
                "handOfCard", "upload/h.png", "frontImg", "upload/f.png", "versoImg", "upload/v.png");
    }

    private void paidDeposit(int item) {
        // The order is created for the item over wxpay and then marked paid on the server, so the
        // record's deposit and the balance change without any pay screen.
        PayRequestBean order = new PayRequestBean();
        order.setDataId(item);
        order.setPayWay("wxpay");
        user.json("app/pay/createOrder", order);
        assertTrue(backend.markPaid(PHONE, "wxpay"));
    }

    /** A pay response as WeChat hands it back: through the SDK's message channel to the app's WXPayEntryActivity. */
    private static Intent wechatPayResponse(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // The outcome WXPayEntryActivity sees depends on the errCode alone; ERR_OK and
        // ERR_USER_CANCEL are the two cases tested.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target class is built from the package name, so the message is delivered to the
        // app's own entry activity.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must report true. Its start of the entry activity is then taken by nextStarted, so
        // the caller can start that activity with Host.start.
        assertTrue(MMessageActV2.send(app, args));
        return nextStarted(WXPayEntryActivity.class);
    }

    @Test
    public void myCertificationOpensEachCertificationScreen() {
        // Each tap must start exactly the named screen next; nextStarted fails if another activity
        // comes first.
        MyAuthActivity hub = open(MyAuthActivity.class);
        click(hub, R.id.my_auth_tv_agent);
        nextStarted(AuthAgentActivity.class);
        click(hub, R.id.my_auth_tv_company);
        nextStarted(AuthCompanyActivity.class);
        click(hub, R.id.my_auth_tv_profession);
        nextStarted(AuthProfessionActivity.class);
    }

    @Test
    public void eachCertificationIsSubmittedAndReopensPendingWithItsData() throws Exception {
        AuthAgentActivity agent = open(AuthAgentActivity.class);
        type(agent, R.id.auth_agent_edt_name, "王经纪");
        type(agent, R.id.auth_agent_edt_id_card, ID_CARD);
        type(agent, R.id.auth_agent_edt_desc, "十年经纪");
        // The order of the picks matters, because the server numbers uploads in the order they
        // arrive. Hand, front and back here are 1 to 3.
        pick(agent, R.id.auth_agent_img, "hand.png");
        pick(agent, R.id.auth_agent_img_face, "front.png");
        pick(agent, R.id.auth_agent_img_back, "back.png");
        submit(agent, R.id.auth_agent_tv_sure);

        AuthCompanyActivity company = open(AuthCompanyActivity.class);
        type(company, R.id.auth_company_edt_name, "李法人");
        type(company, R.id.auth_company_edt_company, "星光传媒");
        type(company, R.id.auth_company_edt_id_card, ID_CARD);
        type(company, R.id.auth_company_edt_zhizhao_number, "91110000");
        pick(company, R.id.auth_company_img, "license.png");
        submit(company, R.id.auth_company_tv_sure);

        AuthProfessionActivity profession = open(AuthProfessionActivity.class);
        type(profession, R.id.auth_profess_edt_name, "赵演员");
        type(profession, R.id.auth_profess_edt_id_card, ID_CARD);
        type(profession, R.id.auth_profess_edt_desc, "话剧演员");
        pick(profession, R.id.auth_profess_img, "actor.png");
        pick(profession, R.id.auth_profess_img_face, "front.png");
        pick(profession, R.id.auth_profess_img_back, "back.png");
        submit(profession, R.id.auth_profess_tv_sure);

        // The picks arrived in this order: hand.png first, license.png fourth, actor.png fifth.
        // Hence the 1-, 4- and 5- prefixes. Types 1, 3 and 2 are the agent, company and profession
        // records submitted above.
        assertEquals("upload/1-hand.png", record(1).get("handOfCard").getAsString());
        assertEquals("upload/4-license.png", record(3).get("bizLicense").getAsString());
        assertEquals("upload/5-actor.png", record(2).get("professionImg").getAsString());

        // The reopened screens load their records asynchronously, so the pending status is awaited
        // before any field is read. A pending agent record also leaves the description field
        // disabled.
        AuthAgentActivity agentAgain = open(AuthAgentActivity.class);
        waitFor("the agent record", () -> PENDING.equals(text(agentAgain, R.id.auth_agent_tv_statues)));
        assertEquals("十年经纪", text(agentAgain, R.id.auth_agent_edt_desc));
        assertFalse(agentAgain.findViewById(R.id.auth_agent_edt_desc).isEnabled());
        AuthCompanyActivity companyAgain = open(AuthCompanyActivity.class);
        waitFor("the company record", () -> PENDING.equals(text(companyAgain, R.id.auth_company_tv_statues)));
        assertEquals("星光传媒", text(companyAgain, R.id.auth_company_edt_company));
        AuthProfessionActivity professionAgain = open(AuthProfessionActivity.class);
        waitFor("the profession record", () -> PENDING.equals(text(professionAgain, R.id.auth_profess_tv_statues)));
        assertEquals("赵演员", text(professionAgain, R.id.auth_profess_edt_name));
    }

    @Test
    public void missingImageIsRefusedWithTheMessageAndMissingFieldKeepsSubmitOff() throws Exception {
        AuthAgentActivity agent = open(AuthAgentActivity.class);
        type(agent, R.id.auth_agent_edt_name, "王经纪");
        type(agent, R.id.auth_agent_edt_id_card, ID_CARD);
        type(agent, R.id.auth_agent_edt_desc, "十年经纪");
        // Every field is typed but no image is picked. The tap is refused with the hand-held ID
        // photo message, the screen stays open, and the server has no agent record.
        click(agent, R.id.auth_agent_tv_sure);
        waitFor("the refusal", () -> "请上传手持身份证照片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(agent.isFinishing());
        assertNull(record(1));

        AuthCompanyActivity company = open(AuthCompanyActivity.class);
        // The licence number field is never typed, so the company submit button stays disabled
        // even after the licence image uploads.
        type(company, R.id.auth_company_edt_name, "李法人");
        type(company, R.id.auth_company_edt_company, "星光传媒");
        type(company, R.id.auth_company_edt_id_card, ID_CARD);
        pick(company, R.id.auth_company_img, "license.png");
        assertFalse(company.findViewById(R.id.auth_company_tv_sure).isEnabled());
    }

    @Test
    public void depositOrderStaysUnpaidUntilPaidAndWechatSuccessOpensMain() {
        // A passed agent record exists before the screen opens, so the screen shows the passed
        // status and the deposit offer of ¥500.0.
        passedAgent();
        AuthAgentActivity agent = open(AuthAgentActivity.class);
        waitFor("the passed record", () -> "认证成功".equals(text(agent, R.id.auth_agent_tv_statues)));
        assertEquals("¥500.0", text(agent, R.id.auth_agent_tv_new_price));
        click(agent, R.id.auth_agent_tv_check2);
        Intent toPay = nextStarted(PayActivity.class);
        // 101 is the agent deposit item; paidDeposit(101) in the wallet test uses the same id.
        assertEquals(101, toPay.getIntExtra("authType", 0));
        PayActivity pay = Host.start(PayActivity.class, toPay);

        // No Alipay app here: the order comes back from the server and Alipay reports a failure.
        click(pay, R.id.pay_rb_alipay);
        click(pay, R.id.pay_tv_sure);
        waitFor("Alipay's report", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves everything unpaid: a newly opened screen still offers the
        // deposit, the record's deposit is 0, and the balance is 0.0.
        AuthAgentActivity unpaid = open(AuthAgentActivity.class);
        waitFor("the record", () -> "认证成功".equals(text(unpaid, R.id.auth_agent_tv_statues)));
        assertEquals("押金认证", text(unpaid, R.id.auth_agent_tv_check2));
        assertEquals(0, record(1).get("deposit").getAsInt());
        assertEquals(0.0, balance(), 0);

        // The same PayActivity is reused: only the radio choice changes to WeChat before the
        // second confirm.
        click(pay, R.id.pay_rb_wechat);
        click(pay, R.id.pay_tv_sure);
        // waitFor retries markPaid until it reports true, so the order the app creates for WeChat
        // is confirmed without a WeChat app.
        waitFor("the WeChat order", () -> backend.markPaid(PHONE, "wxpay"));
        AuthAgentActivity paid = open(AuthAgentActivity.class);
        // Once paid, the deposit button reads done and is disabled, and the balance holds the
        // 500.0 deposit.
        waitFor("the paid deposit", () -> "已认证".equals(text(paid, R.id.auth_agent_tv_check2)));
        assertFalse(paid.findViewById(R.id.auth_agent_tv_check2).isEnabled());
        assertEquals(500.0, balance(), 0);

        // A success response makes the entry screen open MainActivity and finish itself.
        WXPayEntryActivity entry = Host.start(WXPayEntryActivity.class, wechatPayResponse(BaseResp.ErrCode.ERR_OK));
        nextStarted(MainActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledWechatPayDoesNotOpenMain() {
        // wechatPayResponse has already taken the entry activity's own start off the queue. An
        // empty queue here means the cancelled response opened nothing.
        Host.start(WXPayEntryActivity.class, wechatPayResponse(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void walletShowsTheBalanceAndSendsTheRefundRequest() {
        passedAgent();
        paidDeposit(101);
        // The real name gives the mine tab's nickname a known value, so the wait below can tell
        // when the tab has loaded this user.
        Map<String, String> name = new LinkedHashMap<>();
        name.put("realname", "王经纪");
        user.json("app/user/modify", name);
        MainActivity main = open(MainActivity.class);
        // Page 4 is the mine tab. Its nickname view may not exist until the fragment is created,
        // so the wait checks for null before reading it.
        main.setPage(4);
        waitFor("the mine tab", () -> main.findViewById(R.id.mine_tv_nickname) != null
                && "王经纪".equals(text(main, R.id.mine_tv_nickname)));
        click(main, R.id.mine_lin_wallet);
        // The wallet is started from the intent the app sent, so its extras reach the screen. Its
        // balance text reflects the 500.0 from paidDeposit.
        WalletActivity wallet = Host.start(WalletActivity.class, nextStarted(WalletActivity.class));
        assertEquals("¥500.0", text(wallet, R.id.wallet_tv_balance));

        // The first refund tap is accepted. A second tap while that request is still open gets the
        // in-process message instead.
        click(wallet, R.id.wallet_tv_refund);
        waitFor("the answer", () -> "退押金申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        click(wallet, R.id.wallet_tv_refund);
        waitFor("the open request", () -> "退款申请处理中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidCompanyDepositShowsDone() {
        // Type 3 is the company certification, and item 103 below is its deposit.
        certification("app/common/cert/company", 3, true, "realname", "李法人", "company", "星光传媒", "idCard", ID_CARD,
                "licenseNo", "91110000", "license", "upload/l.png");
        paidDeposit(103);
        AuthCompanyActivity company = open(AuthCompanyActivity.class);
        waitFor("the passed record", () -> "认证成功".equals(text(company, R.id.auth_company_tv_statues)));
        assertEquals("已认证", text(company, R.id.auth_company_tv_check2));
        assertFalse(company.findViewById(R.id.auth_company_tv_check2).isEnabled());
    }

    @Test
    public void failedProfessionIsSentAgainWithItsProfessionImage() {
        // The review fails here, so the reopened screen shows the failed status and the reason
        // prefixed as the assertion below expects.
        certification("app/common/cert/profess", 2, false, "realname", "赵演员", "idCard", ID_CARD, "acDesc", "话剧演员",
                "professImg", "upload/p.png", "frontImg", "upload/f.png", "versoImg", "upload/v.png");
        AuthProfessionActivity profession = open(AuthProfessionActivity.class);
        waitFor("the failed record", () -> "认证失败".equals(text(profession, R.id.auth_profess_tv_statues)));
        assertEquals("失败原因:照片不清晰", text(profession, R.id.auth_profess_tv_reason));
        // Only the description changes and no image is picked again. The resubmission must still
        // carry the old profession image, so the server keeps upload/p.png and the record's state
        // becomes 1.
        type(profession, R.id.auth_profess_edt_desc, "话剧演员，十年");
        submit(profession, R.id.auth_profess_tv_sure);
        assertEquals("upload/p.png", record(2).get("professionImg").getAsString());
        assertEquals(1, record(2).get("state").getAsInt());
    }
}
