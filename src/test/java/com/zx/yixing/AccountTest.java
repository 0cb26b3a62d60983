/*
 * Drives the account screens end to end under Robolectric against an in-process Backend that is
 * reset before each test, so issued codes and upload numbering start fresh. The helpers chain:
 * open starts a screen, enterPhoneAndCode fills in the phone and then the code read back from the
 * backend, and agreeInDialog ticks and confirms the agreement dialog that login and registration
 * show before they submit. Each test then checks the started intents, the toasts and the token and
 * flags in ShareUtil, which persist from screen to screen within a test.
 */
package com.zx.yixing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.zx.yixing.ui.activity.FindPassActivity;
import com.zx.yixing.ui.activity.LoginActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.RegisterActivity;
import com.zx.yixing.ui.activity.SetArchivesActivity;
import com.zx.yixing.ui.activity.SplashActivity;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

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
public class AccountTest {
    private static final String PHONE = "13800000001";
    private final Backend backend = Backend.start();

    @Before
    public void clearServer() {
        backend.reset();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes a plain explicit intent for the class; tests pass the intent the
        // previous screen started, so extras such as the token or the third-party id reach the new
        // screen.
        return Host.start(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
    }

    /** Types the phone, taps send and types the code the stand-in issued (no SMS here). */
    private void enterPhoneAndCode(Activity screen, int phone, int send, int code) {
        type(screen, phone, PHONE);
        click(screen, send);
        // The code exists only after the send tap reaches the backend, so the test waits for it
        // instead of reading it at once.
        waitFor("a code", () -> backend.codeFor(PHONE) != null);
        type(screen, code, backend.codeFor(PHONE));
    }

    private static void agreeInDialog() {
        // Both checks are needed because the latest dialog may be an older one that is already
        // dismissed.
        waitFor("the agreement", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.agreement_cbx)).setChecked(true);
        dialog.findViewById(R.id.agreement_tv_sure).performClick();
    }

    /**
     * Leaves any agreement dialog to the caller: first logins follow with agreeInDialog, while the
     * second login in the archives test reaches MainActivity without one.
     */
    private void login() {
        LoginActivity login = open(LoginActivity.class, null);
        enterPhoneAndCode(login, R.id.login_edt_user, R.id.login_tv_send, R.id.login_edt_code);
        click(login, R.id.login_tv_sure);
    }

    @Test
    public void firstLoginWithTheIssuedCodeOpensSetArchives() {
        login();
        agreeInDialog();
        // A first login hands the stored token to SetArchivesActivity but keeps isLogin false
        // until the archives are saved.
        Intent next = nextStarted(SetArchivesActivity.class);
        assertFalse(ShareUtil.getToken().isEmpty());
        assertEquals(ShareUtil.getToken(), next.getStringExtra("token"));
        assertTrue(ShareUtil.getIsFirst());
        assertFalse(ShareUtil.isLogin());
    }

    @Test
    public void loginButtonFollowsTheLoginFieldsAfterAVisitToRegister() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_tv_to_register);
        // The register screen is started and finished at once, so only the return to the login
        // screen is exercised.
        open(RegisterActivity.class, nextStarted(RegisterActivity.class)).finish();
        type(login, R.id.login_edt_user, PHONE);
        // This code was never issued, so the enabled button reflects only that both login fields
        // are filled, not a valid code.
        type(login, R.id.login_edt_code, "123456");
        assertTrue(login.findViewById(R.id.login_tv_sure).isEnabled());
    }

    @Test
    public void wrongCodeAndBadPhoneAreRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_edt_user, "12345");
        click(login, R.id.login_tv_send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.codeFor("12345"));

        enterPhoneAndCode(login, R.id.login_edt_user, R.id.login_tv_send, R.id.login_edt_code);
        // Picks a code that surely differs from the issued one: if the issued code is 000000,
        // 111111 is typed instead.
        type(login, R.id.login_edt_code, "000000".equals(backend.codeFor(PHONE)) ? "111111" : "000000");
        click(login, R.id.login_tv_sure);
        agreeInDialog();
        waitFor("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // An empty token and no started screen show that the refused login left no session behind.
        assertEquals("", ShareUtil.getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerThenFindPassword() {
        RegisterActivity register = open(RegisterActivity.class, null);
        enterPhoneAndCode(register, R.id.register_edt_phone, R.id.register_tv_send, R.id.register_edt_code);
        click(register, R.id.register_tv_sure);
        agreeInDialog();
        waitFor("registration", () -> ShadowToast.showedToast("注册成功"));

        FindPassActivity findPass = open(FindPassActivity.class, null);
        enterPhoneAndCode(findPass, R.id.find_pass_edt_phone, R.id.find_pass_btn_send, R.id.find_pass_edt_code);
        type(findPass, R.id.find_pass_edt_pass, "new-secret");
        click(findPass, R.id.find_pass_btn_sure);
        waitFor("the reset", findPass::isFinishing);
        assertTrue(ShadowToast.showedToast("密码重置成功"));
    }

    @Test
    public void setArchivesUploadsTheAvatarAndEndsTheFirstLogin() throws Exception {
        login();
        agreeInDialog();
        SetArchivesActivity archives = open(SetArchivesActivity.class, nextStarted(SetArchivesActivity.class));

        click(archives, R.id.set_archives_img_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv_take).performClick();
        // The take-photo choice starts the camera for a result with a content Uri as its output.
        // The test writes three bytes to that Uri itself, then reports RESULT_OK.
        Intent capture = shadowOf(archives).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (OutputStream out = archives.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(archives).receiveResult(capture, Activity.RESULT_OK, null);
        // Uploads are named by a running number since the reset plus the file name, so this first
        // upload is 1- followed by the Uri's last segment.
        waitFor("the upload", () -> backend.uploaded("upload/1-" + photo.getLastPathSegment()) != null);
        Host.settle();

        type(archives, R.id.set_archives_edt_nickname, "小艺");
        click(archives, R.id.set_archives_tv_sex);
        // Confirms the sex wheel at its starting item.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_wheel_tv_sure).performClick();
        click(archives, R.id.set_archives_tv_sure);
        nextStarted(MainActivity.class);
        assertTrue(ShareUtil.isLogin());
        // A fresh SplashActivity now goes straight to MainActivity because the login state is
        // stored.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(MainActivity.class);

        // Clearing only the token and logging in again shows that a user with finished archives
        // skips the agreement and SetArchivesActivity.
        ShareUtil.cleanToken();
        login();
        nextStarted(MainActivity.class);
        assertTrue(ShareUtil.isLogin());
    }

    @Test
    public void thirdPartyLoginRegistersAnUnboundIdThenLogsIn() {
        LoginActivity login = open(LoginActivity.class, null);
        // A QQ id the backend has not bound yet sends the user to registration with thirdType and
        // thirdId extras.
        click(login, R.id.login_img_qq);
        Intent toRegister = nextStarted(RegisterActivity.class);
        assertEquals("QQ", toRegister.getStringExtra("thirdType"));
        assertFalse(toRegister.getStringExtra("thirdId").isEmpty());

        RegisterActivity register = open(RegisterActivity.class, toRegister);
        enterPhoneAndCode(register, R.id.register_edt_phone, R.id.register_tv_send, R.id.register_edt_code);
        click(register, R.id.register_tv_sure);
        agreeInDialog();
        // Registering with those extras binds the id and logs straight in to MainActivity.
        nextStarted(MainActivity.class);
        String firstToken = ShareUtil.getToken();
        assertFalse(firstToken.isEmpty());
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(MainActivity.class);

        LoginActivity again = open(LoginActivity.class, null);
        // The same QQ id is now bound, so this tap logs in directly and issues a token different
        // from the first session's.
        click(again, R.id.login_img_qq);
        nextStarted(MainActivity.class);
        assertFalse(ShareUtil.getToken().isEmpty());
        assertFalse(firstToken.equals(ShareUtil.getToken()));
    }
}
