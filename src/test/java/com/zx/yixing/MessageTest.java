/*
 * Drives the message centre, chat, system-message list and settings screens under Robolectric
 * against a Backend that is reset before every test, with one freshly seeded user whose token is
 * saved so every screen acts as that user. Each test plants state through JMessageClient,
 * Conversation or the Backend, opens a screen, then reads its views through row and text. A click
 * that launches another screen is checked through nextStarted, and that screen only runs when the
 * test hands the recorded intent to Host.start. waitFor polls for results that arrive
 * asynchronously.
 */
package com.zx.yixing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zx.yixing.ui.activity.ChatActivity;
import com.zx.yixing.ui.activity.LoginActivity;
import com.zx.yixing.ui.activity.MessageActivity;
import com.zx.yixing.ui.activity.SettingActivity;
import com.zx.yixing.ui.activity.SplashActivity;
import com.zx.yixing.ui.activity.SysMsgListActivity;
import com.zx.yixing.ui.activity.WebViewActivity;
import com.zx.yixing.utils.ShareUtil;
import com.zx.yixing.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import static com.zx.yixing.Host.click;
import static com.zx.yixing.Host.nextStarted;
import static com.zx.yixing.Host.type;
import static com.zx.yixing.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Started once per test instance; logIn resets it before each test so records from earlier
     * tests never reach this one.
     */
    private final Backend backend = Backend.start();
    private Seed user;

    @Before
    public void logIn() {
        // The reset has to come before the Seed is made, or the new user would be wiped along with
        // the old data.
        backend.reset();
        user = new Seed("13800000001");
        // Saved before any screen opens, so every request the screens make carries this user's
        // token.
        ShareUtil.saveToken(user.token);
        ShareUtil.saveIsfirst(false);
    }

    /**
     * Builds an explicit intent for the class on the application context and hands it to
     * Host.start, which returns the running activity typed as T.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Host.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The target username travels under "chat_name_key", the same extra the centre row and the
     * notification click are checked to send.
     */
    private static Intent chatWith(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chat_name_key", name);
    }

    /**
     * Host.idle runs pending adapter work before the lookup, so freshly bound rows are laid out;
     * findViewByPosition gives null for a position with no laid-out view, which the system-message
     * test polls on.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recyclerView = screen.findViewById(list);
        Host.idle();
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the id is
     * absent under that view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk of the view tree for a TextView whose whole text matches exactly; a partial
     * match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void messageCentreShowsTheLatestSystemMessageAndTheConversations() {
        // The newest system message is read from the server first, so the centre's header is
        // compared with live data rather than a fixed string.
        JsonObject welcome = user.get("app/user/sysmessage").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // Two messages from the same user make its unread badge read 2 and its preview show the
        // second text.
        JMessageClient.receiveTextMessage("ystar_2", "你好");
        JMessageClient.receiveTextMessage("ystar_2", "在吗");
        Conversation conversation = Conversation.getSingleConversation("ystar_2");
        ((UserInfo) conversation.getTargetInfo()).setNickname("小艺");

        // Built through a controller rather than open so the same instance can be paused and
        // resumed later in the test.
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = screen.get();
        // The header fills in after an asynchronous request, so the test waits for the title
        // before reading the time beside it.
        waitFor("the system message", () -> text(centre.getWindow().getDecorView(), R.id.message_tv_content)
                .equals(welcome.get("msgTitle").getAsString()));
        assertEquals(welcome.get("createdAt").getAsString(), text(centre.getWindow().getDecorView(), R.id.message_tv_time));

        View row = row(centre, R.id.message_recyclerview, 0);
        assertEquals("小艺", text(row, R.id.message_item_tv_name));
        // The expected time is formatted with the same TimeUtils call from the conversation's last
        // message date, so the check does not depend on the clock.
        assertEquals(TimeUtils.millis2String(conversation.getLastMsgDate()), text(row, R.id.message_item_tv_time));
        assertEquals("在吗", text(row, R.id.message_item_tv_content));
        assertEquals("2", text(row, R.id.message_item_tv_msg_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_tv_msg_count).getVisibility());

        row.performClick();
        // The click only records the launch; the test checks the extra without running the chat.
        assertEquals("ystar_2", nextStarted(ChatActivity.class).getStringExtra("chat_name_key"));

        // A newer conversation with no message yet takes the first row when the screen comes back.
        Conversation.createSingleConversation("ystar_3");
        // Resuming makes the centre reload its list, and the row is looked up again because the
        // old views were rebound.
        screen.pause().resume();
        assertEquals("", text(row(centre, R.id.message_recyclerview, 0), R.id.message_item_tv_content));
    }

    @Test
    public void readConversationHasNoBadgeAndTheAssistantShowsItsOwnName() {
        JMessageClient.receiveTextMessage("yistartadmin", "欢迎");
        // With no unread messages left, the badge must be hidden rather than showing 0.
        Conversation.getSingleConversation("yistartadmin").resetUnreadCount();

        View row = row(open(MessageActivity.class), R.id.message_recyclerview, 0);
        // This account's row shows a fixed display name instead of its username.
        assertEquals("亿星小助手", text(row, R.id.message_item_tv_name));
        assertEquals(View.GONE, row.findViewById(R.id.message_item_tv_msg_count).getVisibility());
    }

    @Test
    public void systemMessageListShowsTheServersMessages() {
        // The certification form is posted straight to the API as this user; MainTest.map builds
        // its fields.
        user.form("app/common/cert/company", MainTest.map("realname", "李法人", "company", "星光传媒",
                "idCard", "110101199001011234", "licenseNo", "91110000", "license", "upload/l.png"));
        // Rejecting the submission with a reason creates the newer system message asserted below;
        // assertTrue stops the test here if review reports false.
        assertTrue(backend.review("13800000001", 3, false, "照片不清晰"));
        MessageActivity centre = open(MessageActivity.class);
        waitFor("the latest message", () -> "企业认证未通过".equals(text(centre.getWindow().getDecorView(), R.id.message_tv_content)));
        click(centre, R.id.message_lin_sys_msg);
        // The click only records the intent; Host.start then runs the list screen with it.
        SysMsgListActivity list = Host.start(SysMsgListActivity.class, nextStarted(SysMsgListActivity.class));

        // The array lets the lambda keep the row it found; the wait ends only once row 1 exists
        // and has its title view bound.
        View[] rows = new View[2];
        waitFor("the messages", () -> (rows[1] = row(list, R.id.sys_msg_recyclerview, 1)) != null
                && rows[1].findViewById(R.id.sys_msg_tv_title) != null);
        // Newest first: the rejection is at position 0 and the registration welcome at position 1.
        rows[0] = row(list, R.id.sys_msg_recyclerview, 0);
        assertEquals("企业认证未通过", text(rows[0], R.id.sys_msg_tv_title));
        assertEquals("你提交的企业认证未通过审核：照片不清晰", text(rows[0], R.id.sys_msg_tv_content));
        assertEquals("欢迎加入", text(rows[1], R.id.sys_msg_tv_title));
        assertEquals("你的账号 13800000001 已注册成功。", text(rows[1], R.id.sys_msg_tv_content));
        assertFalse(text(rows[1], R.id.sys_msg_tv_time).isEmpty());
        // Exactly two messages: the welcome from registration and the rejection created above.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.sys_msg_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void sentTextsShowInTheChatAndTheirConversationLeadsTheMessageCentre() {
        JMessageClient.receiveTextMessage("ystar_3", "早");
        // Kept as a controller so it can be resumed after the chat sends, to show the reordered
        // list.
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup();
        assertEquals("早", text(row(centre.get(), R.id.message_recyclerview, 0), R.id.message_item_tv_content));

        ChatActivity chat = Host.start(ChatActivity.class, chatWith("ystar_2"));
        click(chat, R.id.chat_tv_send); // nothing typed: nothing sent
        type(chat, R.id.chat_edt_content, "第一条");
        click(chat, R.id.chat_tv_send);
        type(chat, R.id.chat_edt_content, "第二条");
        click(chat, R.id.chat_tv_send);

        // Two stored messages prove the empty send added nothing.
        assertEquals(2, Conversation.getSingleConversation("ystar_2").getAllMessage().size());
        assertEquals("第一条", text(row(chat, R.id.chat_recyclerview, 0), R.id.chat_item_tv_content));
        assertEquals("第二条", text(row(chat, R.id.chat_recyclerview, 1), R.id.chat_item_tv_content));
        // Messages the user sent are labelled with a fixed self label, not the username.
        assertEquals("我", text(row(chat, R.id.chat_recyclerview, 1), R.id.chat_item_tv_name));
        // The input box is emptied after each send.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.chat_edt_content));

        // After resuming, the chat that just sent is newer than the one with the earlier received
        // message and moves to the top.
        centre.pause().resume();
        assertEquals("第二条", text(row(centre.get(), R.id.message_recyclerview, 0), R.id.message_item_tv_content));
        assertEquals("早", text(row(centre.get(), R.id.message_recyclerview, 1), R.id.message_item_tv_content));
    }

    @Test
    public void notificationClickOpensTheChatWithItsTarget() {
        JMessageClient.receiveTextMessage("ystar_2", "通知内容");
        // Simulates a tap on the push notification for this user's message, which should launch
        // the chat.
        JMessageClient.postNotificationClick("ystar_2");

        Intent next = nextStarted(ChatActivity.class);
        assertEquals("ystar_2", next.getStringExtra("chat_name_key"));
        ChatActivity chat = Host.start(ChatActivity.class, next);
        View row = row(chat, R.id.chat_recyclerview, 0);
        assertEquals("通知内容", text(row, R.id.chat_item_tv_content));
        // No nickname is set in this test, so the sender's username is shown.
        assertEquals("ystar_2", text(row, R.id.chat_item_tv_name));
        // Opening the chat marks its messages read, leaving no unread messages at all.
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void settingsOpenThePagesClearTheCacheAndLogOut() throws Exception {
        // 2048 bytes in the cache folder make the size label read exactly 2.00KB (2048 / 1024 =
        // 2).
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("2.00KB", text(settings.getWindow().getDecorView(), R.id.setting_tv_cache));

        click(settings, R.id.setting_tv_about);
        WebViewActivity about = Host.start(WebViewActivity.class, nextStarted(WebViewActivity.class));
        WebView page = about.findViewById(R.id.webview_webview);
        // The page loaded in the WebView is read from its shadow, so this checks the URL actually
        // passed to loadUrl.
        assertEquals("http://app.example/app//uccn/about", shadowOf(page).getLastLoadedUrl());
        // The title is found by text anywhere in the top bar, since no id of the title view is
        // used.
        assertTrue(shows(about.findViewById(R.id.webview_topbar), "关于"));
        click(settings, R.id.setting_tv_help);
        // The help page is checked only by the URL extra of the recorded launch; it is never
        // started.
        assertEquals("http://app.example/app//uccn/help", nextStarted(WebViewActivity.class).getStringExtra("WEBVIEW_URL"));

        click(settings, R.id.setting_lin_cache);
        // Clearing the cache deletes the file itself, then the label and toast report it.
        assertFalse(cached.exists());
        assertEquals("0Byte", text(settings.getWindow().getDecorView(), R.id.setting_tv_cache));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.setting_tv_exitlogin);
        nextStarted(LoginActivity.class);
        // Logging out launches the login screen and finishes settings.
        assertTrue(settings.isFinishing());
        assertEquals("", ShareUtil.getToken());
        // A fresh splash screen with the cleared token also routes to login, showing the logout
        // persisted.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(LoginActivity.class);
    }
}
