/*
 * Seeds server state through Seed clients against a Backend reset before each test, makes the app
 * logged in as one of them by writing its token to ShareUtil, then opens a screen with Host.start
 * and drives it with click, type and the helpers below. Pickers are answered by hand: wheel
 * dialogs are confirmed at their first item, photo and video picks are answered with a cache file
 * whose bytes are its own name, and tag choice runs TagChooseActivity on the caller's request
 * intent and feeds its result back. Tests end by reading saved data back through info or by
 * checking the backend's uploads.
 */
package com.zx.yixing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zx.yixing.ui.activity.ActorChangeMsgActivity;
import com.zx.yixing.ui.activity.ActorDetailActivity;
import com.zx.yixing.ui.activity.ActorPicEditActivity;
import com.zx.yixing.ui.activity.BitmapListsShowActivity;
import com.zx.yixing.ui.activity.BitmapShowActivity;
import com.zx.yixing.ui.activity.MokaChooseActivity;
import com.zx.yixing.ui.activity.MokaPostActivity;
import com.zx.yixing.ui.activity.PersonalMsgActivity;
import com.zx.yixing.ui.activity.TagChooseActivity;
import com.zx.yixing.ui.activity.VideoActivity;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import static com.zx.yixing.Host.click;
import static com.zx.yixing.Host.nextStarted;
import static com.zx.yixing.Host.type;
import static com.zx.yixing.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Artist pages: another artist's page, the own page and its editors (profile, personal info, top
 * image, model card, intro video) and the picture viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistTest {
    /** After a reset the stand-in numbers users from 1 in the order they first log in. */
    private static final String ARTIST = "13800000001";
    /**
     * Its user number depends on how many phones log in before it; pages are only ever opened by
     * ARTIST's number.
     */
    private static final String VISITOR = "13800000002";
    private final Backend backend = Backend.start();

    @Before
    public void clearServer() {
        backend.reset();
        // ARouter then logs the path of a screen that is not built yet, which assertRoutedTo reads.
        ARouter.openLog();
    }

    /**
     * The first-login flag is cleared so the stored token counts as a finished login rather than
     * one that still owes its archives.
     */
    private static Seed logIn(String phone) {
        Seed user = new Seed(phone);
        ShareUtil.saveToken(user.token);
        ShareUtil.saveIsfirst(false);
        return user;
    }

    /**
     * Pairs the arguments as key, value: map("a", 1, "b", 2) gives {a=1, b=2}; keys must be
     * Strings, and an odd count fails at the last key with an index error.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A model card of layout 1 (five photos) with these upload paths, as the editor sends it. */
    private static Map<String, Object> card(Integer id, String... photos) {
        // Photo entries are numbered from 1: three paths give the indexes 1, 2 and 3.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            list.add(map("index", i + 1, "photo", photos[i]));
        }
        Map<String, Object> card = map("mochaType", 1, "name", "相册", "photos", list);
        // A null id leaves the key out entirely; every call here passes null.
        if (id != null) {
            card.put("id", id);
        }
        return card;
    }

    /** The artist page as ActorFragment and MineFragment open it. */
    private static ActorDetailActivity openDetail(int actorId, boolean isSelf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorDetailActivity.class);
        // The own page is opened without actorId, so the number passed with isSelf true is
        // ignored.
        if (!isSelf) {
            intent.putExtra("actorId", actorId);
        }
        intent.putExtra("isSelf", isSelf);
        return Host.start(ActorDetailActivity.class, intent);
    }

    private static JsonObject info(Seed user, String id) {
        // An empty id, as info(me, "") passes it, reads the logged-in user's own info.
        return user.get("app/user/info?user=" + id).getAsJsonObject("data");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen, int recyclerView) {
        // Reads the adapter's item count rather than the child views, so items that are not laid
        // out count too.
        return ((RecyclerView) screen.findViewById(recyclerView)).getAdapter().getItemCount();
    }

    private static void clearStarted() {
        // Empties the queue of started intents so that the next nextStarted or assertRoutedTo sees
        // only what the following click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Taps the first view under root that shows this text (toolbar actions, picker buttons). */
    private static void tapText(View root, String label) {
        // Fails with the label in its message when no shown view carries it.
        View view = find(root, label);
        assertNotNull("no view shows " + label, view);
        view.performClick();
        Host.idle();
    }

    private static View find(View view, String label) {
        // Searches depth-first in child order and returns the first hit; hidden views are skipped
        // through isShown, and contentEquals lets styled text match a plain label.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the wheel dialog of a picker row at its starting item. */
    private static void pickWheel(Activity screen, int row) {
        // The sure button is pressed without turning the wheel, so the saved value is the wheel's
        // first item, for example 175 for height in the profile test.
        click(screen, row);
        latestDialog().findViewById(R.id.choose_wheel_tv_sure).performClick();
        Host.idle();
    }

    /** Opens the photo dialog of a screen, picks "album" and answers with a new file of that name. */
    private static File pick(Activity screen, String name) throws IOException {
        // Expects the photo dialog to be the latest dialog, so callers tap the screen's photo row
        // first.
        latestDialog().findViewById(R.id.choose_photo_tv_open).performClick();
        return answerPick(screen, name);
    }

    private static File answerPick(Activity screen, String name) throws IOException {
        // Takes the pending for-result intent, writes a cache file whose content is the name's
        // UTF-8 bytes, and answers with its file Uri and RESULT_OK. The video test later compares
        // these bytes with what the backend stored.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle();
        return file;
    }

    /** Taps a tag row, waits for the tag list the screen passes, taps the tags at these positions and confirms. */
    private static void chooseTags(Activity screen, int row, int... positions) {
        click(screen, row);
        // The tag screen is requested for a result, and its TAG_LIST extra may still be empty when
        // the click returns, so the test waits for it before starting the screen with that same
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TagChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        waitFor("the tag list", () -> !request.intent.getStringArrayListExtra("TAG_LIST").isEmpty());
        TagChooseActivity tags = Host.start(TagChooseActivity.class, request.intent);
        TagFlowLayout layout = tags.findViewById(R.id.tag_choose_tag_layout);
        for (int position : positions) {
            // Positions index the flow layout's children in tag-list order.
            layout.getChildAt(position).performClick();
        }
        tapText(tags.findViewById(R.id.tag_choose_topbar), "确认");
        assertTrue(tags.isFinishing());
        // The confirm finishes the tag screen, and its result code and intent are delivered to the
        // calling screen as its activity result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        Host.idle();
    }

    /**
     * The app navigated to this path: the screen started, or, for a screen another issue builds,
     * ARouter found no screen for exactly this path.
     */
    private static void assertRoutedTo(String path) {
        // Looks at only one started intent, so callers clear the queue before the click.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For "/AROUTER/ChatActivity" the screen is "ChatActivity", matched against a class name
        // that ends in ".ui.activity.ChatActivity".
        String screen = path.substring(path.lastIndexOf('/') + 1);
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().endsWith(".ui.activity." + screen)) {
            return;
        }
        // Otherwise some log line must contain the path in brackets, for example
        // "[/AROUTER/ChatActivity]".
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("[" + path + "]")) {
                return;
            }
        }
        fail("no navigation to " + path);
    }

    @Test
    public void anotherArtistsPageShowsTheProfileAndCollectsAndGivesAStar() {
        // Seeded first, so this artist is user 1, the id the page below opens.
        Seed artist = new Seed(ARTIST);
        // magnumOpus is sent as a JSON array string of name and link pairs, and the page lists one
        // work from it.
        artist.json("app/user/modify", map("realname", "林星", "nickname", "林星", "sex", "1", "stature", "168",
                "magnumOpus", "[{\"name\":\"电影甲\",\"link\":\"http://film.example/a\"}]"));
        artist.json("app/user/add/album", card(null, "upload/a1.png", "upload/a2.png", "upload/a3.png",
                "upload/a4.png", "upload/a5.png"));
        // A second artist gives the fan a second page to visit.
        new Seed("13800000003").json("app/user/modify", map("realname", "周月"));
        Seed fan = new Seed("13800000004");
        // The fan views users 1 and 2, and the page's saw list is then expected to hold one entry.
        fan.get("app/user/info?user=1");
        fan.get("app/user/info?user=2");
        Seed visitor = logIn(VISITOR);

        ActorDetailActivity page = openDetail(1, false);
        waitFor("the profile", () -> "林星".equals(text(page, R.id.actor_detail_tv_name)));
        // Height is shown with a cm suffix: stature 168 becomes 168cm.
        assertEquals("168cm", text(page, R.id.actor_detail_tv_shengao));
        // A layout-1 card with five photos shows the five-photo block.
        assertEquals(View.VISIBLE, page.findViewById(R.id.moka_post_lin_5).getVisibility());
        assertEquals(1, count(page, R.id.actor_detail_rv_opus));
        assertEquals(1, count(page, R.id.actor_detial_rv_saw));
        // Another artist's page hides the own-page edit entry.
        assertEquals(View.GONE, page.findViewById(R.id.actor_detial_lin_change_main).getVisibility());

        click(page, R.id.actor_detail_tv_shoucang);
        waitFor("the collection", () -> "取消收藏".equals(text(page, R.id.actor_detail_tv_shoucang)));
        assertTrue(ShadowToast.showedToast("收藏成功"));
        // Each tap toggles: collecting raises the artist's concernMe to 1, and the second tap
        // cancels it back to 0.
        assertEquals(1, artist.get("app/user/index").getAsJsonObject("data").get("concernMe").getAsInt());
        click(page, R.id.actor_detail_tv_shoucang);
        waitFor("the cancel", () -> "收藏".equals(text(page, R.id.actor_detail_tv_shoucang)));
        assertEquals(0, artist.get("app/user/index").getAsJsonObject("data").get("concernMe").getAsInt());

        click(page, R.id.actor_detail_tv_songxingxing);
        // One star sets the shown score to 1 and puts the artist first in the hot list's top
        // entries with ystartScore 1.
        waitFor("the star", () -> "亿星值：1".equals(text(page, R.id.actor_detail_tv_yixingzhi)));
        JsonObject top = artist.get("app/hot/index").getAsJsonObject("data").getAsJsonArray("top").get(0).getAsJsonObject();
        assertEquals("林星", top.get("realname").getAsString());
        assertEquals(1, top.get("ystartScore").getAsInt());

        click(page, R.id.actor_detail_img_share);
        // Share opens a dialog of share targets, one of which is found by its label.
        assertTrue(latestDialog().isShowing());
        assertNotNull(find(latestDialog().getWindow().getDecorView(), "微信朋友圈"));
    }

    @Test
    public void sendMessageGoesToChatOnlyWithAPaidDeposit() {
        // The artist's mobile is stored in full; a visitor sees it masked until certified and
        // paid.
        new Seed(ARTIST).json("app/user/modify", map("realname", "林星", "mobile", "13812345678"));
        Seed visitor = logIn(VISITOR);

        ActorDetailActivity page = openDetail(1, false);
        waitFor("the profile", () -> "林星".equals(text(page, R.id.actor_detail_tv_name)));
        // The middle four digits are hidden: 13812345678 shows as 138****5678.
        assertEquals("138****5678", text(page, R.id.actor_detail_tv_phone));
        clearStarted();
        // Without certification the button shows a tips dialog whose positive button routes to
        // MyAuthActivity.
        click(page, R.id.actor_detail_send_msg);
        AlertDialog tips = (AlertDialog) latestDialog();
        assertTrue(tips.isShowing());
        assertEquals("二级认证后可发消息", ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertRoutedTo("/AROUTER/MyAuthActivity");

        // The visitor submits certification, the backend approves it, and an order for dataId 101
        // is created and marked paid; together these unlock the full contacts and messaging.
        visitor.form("app/common/certificate", MainTest.map("realname", "王访客", "idCard", "110101199001011234", "acDesc", "经纪",
                "handOfCard", "upload/h.png", "frontImg", "upload/f.png", "versoImg", "upload/v.png"));
        assertTrue(backend.review(VISITOR, 1, true, ""));
        visitor.json("app/pay/createOrder", map("dataId", 101, "payWay", "wxpay"));
        assertTrue(backend.markPaid(VISITOR, "wxpay"));
        ActorDetailActivity again = openDetail(1, false);
        // A fresh page is opened because the first one fetched the profile before the payment.
        waitFor("the contacts", () -> "13812345678".equals(text(again, R.id.actor_detail_tv_phone)));
        clearStarted();
        // Old log lines, including the MyAuthActivity route, are dropped so that only this click's
        // route can match.
        ShadowLog.reset();
        click(again, R.id.actor_detail_send_msg);
        // No new tips dialog appears; the latest dialog is still the one closed earlier.
        assertFalse(latestDialog().isShowing());
        assertRoutedTo("/AROUTER/ChatActivity");
    }

    @Test
    public void ownPageEditsTheProfileWithThePickersAndRefusesAnEmptyName() {
        Seed me = logIn(ARTIST);
        me.json("app/user/modify", map("nickname", "旧名"));
        // The own page sends no actorId, so 0 is unused.
        ActorDetailActivity page = openDetail(0, true);
        clearStarted();
        // The queue is cleared so that nextStarted returns the editor's intent and not an earlier
        // start.
        click(page, R.id.actor_detial_lin_change_main);
        ActorChangeMsgActivity edit = Host.start(ActorChangeMsgActivity.class, nextStarted(ActorChangeMsgActivity.class));
        waitFor("the profile", () -> "旧名".equals(text(edit, R.id.person_msg_edt_name)));
        View bar = edit.findViewById(R.id.person_msg_topbar);

        // An empty name shows a toast and keeps the editor open.
        type(edit, R.id.person_msg_edt_name, "");
        tapText(bar, "保存");
        assertEquals("请输入中文名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.person_msg_edt_name, "小艺");
        type(edit, R.id.person_msg_edt_english, "Xiao Yi");
        type(edit, R.id.person_msg_edt_biemin, "艺艺");
        type(edit, R.id.person_msg_edt_mobile, "13900000000");
        type(edit, R.id.person_msg_email, "yi@mail.example");
        type(edit, R.id.person_msg_edt_biyeyuanxiao, "戏剧学院");
        type(edit, R.id.person_msg_edt_gongsi, "星光传媒");
        type(edit, R.id.person_msg_edt_jingli, "话剧十年");
        // The opus row's name and link are saved together as one JSON array entry in magnumOpus.
        type(edit, R.id.opus_add_item_edt_name, "电影乙");
        type(edit, R.id.opus_add_item_edt_link, "http://film.example/b");
        // Each wheel is confirmed at its first item; the saved values below (1, 175, 120, O型, 汉族,
        // 中国) are those first items.
        pickWheel(edit, R.id.person_msg_lin_sex);
        pickWheel(edit, R.id.person_msg_lin_height);
        pickWheel(edit, R.id.person_msg_lin_weight);
        pickWheel(edit, R.id.person_msg_lin_xuexing);
        pickWheel(edit, R.id.person_msg_lin_minzu);
        pickWheel(edit, R.id.person_msg_lin_guoji);
        // The date dialog's default is today, which the birthday assert rebuilds with the same
        // yyyy-MM-dd pattern; the region dialog's default gives the hometown value.
        click(edit, R.id.person_msg_lin_birthday);
        tapText(latestDialog().getWindow().getDecorView(), "确定");
        click(edit, R.id.person_msg_lin_home_town);
        tapText(latestDialog().getWindow().getDecorView(), "确定");
        // Taps tag positions 0 to 3, and the row shows the resulting tags joined by commas.
        chooseTags(edit, R.id.person_msg_lin_sign, 0, 1, 2, 3);
        assertEquals("演员,模特,歌手", text(edit, R.id.person_msg_tv_sign));

        tapText(bar, "保存");
        waitFor("the save", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reads the saved profile back; each form field lands in its own server key, for example
        // the English name in englishName and the alias in aliasName.
        JsonObject saved = info(me, "");
        assertEquals("小艺", saved.get("nickname").getAsString());
        assertEquals("Xiao Yi", saved.get("englishName").getAsString());
        assertEquals("艺艺", saved.get("aliasName").getAsString());
        assertEquals("13900000000", saved.get("mobile").getAsString());
        assertEquals("yi@mail.example", saved.get("email").getAsString());
        assertEquals("戏剧学院", saved.get("college").getAsString());
        assertEquals("星光传媒", saved.get("company").getAsString());
        assertEquals("话剧十年", saved.get("mvWorks").getAsString());
        assertEquals("[{\"name\":\"电影乙\",\"link\":\"http://film.example/b\"}]", saved.get("magnumOpus").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("175", saved.get("stature").getAsString());
        assertEquals("120", saved.get("weight").getAsString());
        assertEquals("O型", saved.get("bloodType").getAsString());
        assertEquals("汉族", saved.get("nation").getAsString());
        assertEquals("中国", saved.get("national").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), saved.get("birthday").getAsString());
        assertEquals("北京市东城区", saved.get("hometown").getAsString());
        assertEquals("演员,模特,歌手", saved.get("professionTag").getAsString());
    }

    @Test
    public void savingTheProfileUnchangedKeepsItsSexAndItsWorksWrittenAsText() {
        Seed me = logIn(ARTIST);
        // Seeds sex as 1 and magnumOpus as plain text rather than a JSON array.
        me.json("app/user/modify", map("nickname", "小艺", "mobile", "13900000000", "national", "中国", "nation", "汉族",
                "stature", "168", "weight", "50", "professionTag", "演员", "sex", "1", "magnumOpus", "话剧《雷雨》"));
        ActorChangeMsgActivity edit = Host.start(ActorChangeMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActorChangeMsgActivity.class));
        waitFor("the profile", () -> "小艺".equals(text(edit, R.id.person_msg_edt_name)));
        // Sex 1 is shown as 女, and the plain-text works fill the works field as they are.
        assertEquals("女", text(edit, R.id.person_msg_tv_sex));
        assertEquals("话剧《雷雨》", text(edit, R.id.person_msg_edt_zuopin));

        // Saving without any edits must write the same sex code and the same text back.
        tapText(edit.findViewById(R.id.person_msg_topbar), "保存");
        waitFor("the save", edit::isFinishing);
        JsonObject saved = info(me, "");
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("话剧《雷雨》", saved.get("magnumOpus").getAsString());
    }

    @Test
    public void personalInfoSavesAvatarNameSexProfessionRegionAndSignatureAndTheImProfile() throws IOException {
        Seed me = logIn(ARTIST);
        // As the login screen does after the app's login.
        JMessageClient.login("ystar_1", "secret", new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        });
        PersonalMsgActivity screen = Host.start(PersonalMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalMsgActivity.class));

        // The header row opens the photo dialog; the picked file is the first upload since the
        // reset, hence 1-face.png.
        click(screen, R.id.personal_msg_lin_header);
        pick(screen, "face.png");
        SimpleDraweeView header = screen.findViewById(R.id.personal_msg_header);
        // The avatar view's controller string names the uploaded image's URL once the upload has
        // been applied.
        waitFor("the avatar", () -> String.valueOf(header.getController()).contains("media.example/upload/1-face.png"));
        type(screen, R.id.personal_msg_edt_nickname, "小艺");
        pickWheel(screen, R.id.personal_msg_lin_sex);
        // Position 0 of the tag list is saved as professionTag 演员.
        chooseTags(screen, R.id.personal_msg_lin_type, 0);
        click(screen, R.id.personal_msg_lin_address);
        Dialog cities = latestDialog();
        ((EditText) cities.findViewById(R.id.city_picker_et_search)).setText("上海");
        // Typing in the search box filters the city list, and the wait covers the list refreshing.
        View list = cities.findViewById(R.id.city_picker_rv);
        waitFor("the city list", () -> find(list, "上海") != null);
        tapText(list, "上海");
        // Tapping the city writes it to the address row.
        assertEquals("上海", text(screen, R.id.personal_msg_tv_address));
        type(screen, R.id.personal_msg_edt_sign, "天天向上");

        tapText(screen.findViewById(R.id.personal_msg_topbar), "保存");
        waitFor("the save", screen::isFinishing);
        JsonObject saved = info(me, "");
        assertEquals("upload/1-face.png", saved.get("faceImg").getAsString());
        assertEquals("小艺", saved.get("realname").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("演员", saved.get("professionTag").getAsString());
        assertEquals("上海", saved.get("domicile").getAsString());
        // The one city is saved both as domicile and as areaName.
        assertEquals("上海", saved.get("areaName").getAsString());
        assertEquals("天天向上", saved.get("signature").getAsString());
        // The nickname also reaches the IM profile, which is why the test logged in to
        // JMessageClient first.
        assertEquals("小艺", JMessageClient.getMyInfo().getNickname());
    }

    @Test
    public void topImageEditAndThePictureViewersOpenWithTheCallersExtras() throws IOException {
        Seed me = logIn(ARTIST);
        // bgUrl is stored as a relative path, and the screens put the media host in front of it.
        me.json("app/user/modify", map("realname", "林星", "bgUrl", "upload/bg.png"));
        me.json("app/user/add/album", card(null, "upload/a1.png", "upload/a2.png", "upload/a3.png",
                "upload/a4.png", "upload/a5.png"));
        ActorDetailActivity page = openDetail(0, true);
        // Waiting for the card also means the profile, including bgUrl, has loaded.
        waitFor("the model card", () -> page.findViewById(R.id.moka_post_lin_5).getVisibility() == View.VISIBLE);

        clearStarted();
        click(page, R.id.actor_detial_img_top);
        // Tapping the top image opens the single-picture viewer with the full URL as pic_url.
        Intent toPicture = nextStarted(BitmapShowActivity.class);
        assertEquals("http://media.example/upload/bg.png", toPicture.getStringExtra("pic_url"));
        BitmapShowActivity picture = Host.start(BitmapShowActivity.class, toPicture);
        assertTrue(String.valueOf(((SimpleDraweeView) picture.findViewById(R.id.pic_show_imageview)).getController())
                .contains("http://media.example/upload/bg.png"));

        // The third slot opens the list viewer over all five photos at position 2; the pager
        // loops, so the current item is compared modulo the five real pages.
        click(page, R.id.moka_post_img_5i3);
        BitmapListsShowActivity pictures = Host.start(BitmapListsShowActivity.class, nextStarted(BitmapListsShowActivity.class));
        ViewPager pager = ((RollPagerView) pictures.findViewById(R.id.bitmaps_list_banner)).getViewPager();
        assertEquals(5, ((LoopPagerAdapter) pager.getAdapter()).getRealCount());
        assertEquals(2, pager.getCurrentItem() % 5);

        click(page, R.id.actor_detail_img_top_edit);
        Intent toEdit = nextStarted(ActorPicEditActivity.class);
        assertEquals("http://media.example/upload/bg.png", toEdit.getStringExtra("pic_url"));
        // The editor gets the same URL; picking a new image uploads it as 1-top.png, and the
        // editor finishes once bgUrl is saved.
        ActorPicEditActivity edit = Host.start(ActorPicEditActivity.class, toEdit);
        click(edit, R.id.pic_edit_tv_edit);
        pick(edit, "top.png");
        waitFor("the new top image", edit::isFinishing);
        assertEquals("upload/1-top.png", info(me, "").get("bgUrl").getAsString());
        assertNotNull(backend.uploaded("upload/1-top.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void modelCardIsChosenFilledUploadedAndShownAndAnEditKeepsItsOldPhotos() throws IOException {
        Seed me = logIn(ARTIST);
        ActorDetailActivity page = openDetail(0, true);
        // With no card yet, the empty model-card block is shown.
        waitFor("the empty model card", () -> page.findViewById(R.id.actor_detail_lin_moka).getVisibility() == View.VISIBLE);
        clearStarted();
        click(page, R.id.actor_detial_lin_change_moka);
        MokaChooseActivity choose = Host.start(MokaChooseActivity.class, nextStarted(MokaChooseActivity.class));
        click(choose, R.id.moka_choose_lin_5);
        tapText(choose.findViewById(R.id.moka_choose_topbar), "下一步");
        Intent toPost = nextStarted(MokaPostActivity.class);
        // The five-photo layout is mokaType 1, and a new card is sent with mokaId 0.
        assertEquals(1, toPost.getIntExtra("mokaType", 0));
        assertEquals(0, toPost.getIntExtra("mokaId", -1));

        MokaPostActivity post = Host.start(MokaPostActivity.class, toPost);
        int[] slots = {R.id.moka_post_img_5i1, R.id.moka_post_img_5i2, R.id.moka_post_img_5i3,
                R.id.moka_post_img_5i4, R.id.moka_post_img_5i5};
        // Slot i gets p(i+1).png, and they are uploaded in order, so the uris come back as
        // 1-p1.png through 5-p5.png.
        for (int i = 0; i < slots.length; i++) {
            click(post, slots[i]);
            pick(post, "p" + (i + 1) + ".png");
        }
        clearStarted();
        tapText(post.findViewById(R.id.moka_post_topbar), "确认上传");
        // Confirming sends the card and reopens the own page with isSelf true.
        Intent back = nextStarted(ActorDetailActivity.class);
        assertTrue(back.getBooleanExtra("isSelf", false));
        List<String> photos = new ArrayList<>();
        JsonObject album = info(me, "").getAsJsonArray("albums").get(0).getAsJsonObject();
        album.getAsJsonArray("userPhotos").forEach(p -> photos.add(p.getAsJsonObject().get("uri").getAsString()));
        assertEquals(Arrays.asList("upload/1-p1.png", "upload/2-p2.png", "upload/3-p3.png", "upload/4-p4.png",
                "upload/5-p5.png"), photos);

        ActorDetailActivity shown = Host.start(ActorDetailActivity.class, back);
        waitFor("the new card", () -> shown.findViewById(R.id.moka_post_lin_5).getVisibility() == View.VISIBLE);
        clearStarted();
        // An existing card asks for confirmation first; its positive button opens the editor with
        // that card's id.
        click(shown, R.id.actor_detial_lin_change_moka);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toEdit = nextStarted(MokaPostActivity.class);
        assertEquals(album.get("id").getAsInt(), toEdit.getIntExtra("mokaId", 0));
        MokaPostActivity again = Host.start(MokaPostActivity.class, toEdit);
        // Only the second slot is replaced, and its upload is the sixth since the reset.
        click(again, R.id.moka_post_img_5i2);
        pick(again, "new.png");
        clearStarted();
        tapText(again.findViewById(R.id.moka_post_topbar), "确认上传");
        nextStarted(ActorDetailActivity.class);
        photos.set(1, "upload/6-new.png");
        List<String> edited = new ArrayList<>();
        JsonObject data = info(me, "");
        // Editing replaces the card in place: there is still one album, and the other four photos
        // are unchanged.
        assertEquals(1, data.getAsJsonArray("albums").size());
        data.getAsJsonArray("albums").get(0).getAsJsonObject().getAsJsonArray("userPhotos")
                .forEach(p -> edited.add(p.getAsJsonObject().get("uri").getAsString()));
        assertEquals(photos, edited);
    }

    @Test
    public void anUnfinishedModelCardOrNoChosenVideoIsRefusedAndNothingIsSent() throws IOException {
        Seed me = logIn(ARTIST);
        Intent toPost = new Intent(RuntimeEnvironment.getApplication(), MokaPostActivity.class)
                .putExtra("mokaType", 1).putExtra("mokaId", 0);
        MokaPostActivity post = Host.start(MokaPostActivity.class, toPost);
        // Only four of the five slots are filled.
        int[] slots = {R.id.moka_post_img_5i1, R.id.moka_post_img_5i2, R.id.moka_post_img_5i3, R.id.moka_post_img_5i4};
        for (int i = 0; i < slots.length; i++) {
            click(post, slots[i]);
            pick(post, "p" + (i + 1) + ".png");
        }
        tapText(post.findViewById(R.id.moka_post_topbar), "确认上传");
        assertEquals("模卡选择未完成", ShadowToast.getTextOfLatestToast());

        // video_status 0 opens the screen with no video, so tapping upload before choosing one is
        // refused.
        Intent toVideo = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("video_status", 0);
        VideoActivity video = Host.start(VideoActivity.class, toVideo);
        click(video, R.id.video_tv_upload);
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        JsonObject data = info(me, "");
        assertEquals(0, data.getAsJsonArray("albums").size());
        // The intro status stays 0, the same value it returns to after a deletion.
        assertEquals(0, data.getAsJsonObject("intros").get("status").getAsInt());
        // Picks alone upload nothing: with the card refused, not even the first photo reached the
        // backend.
        assertNull(backend.uploaded("upload/1-p1.png"));
    }

    @Test
    public void introVideoIsPickedCompressedUploadedThenDeleted() throws IOException {
        Seed me = logIn(ARTIST);
        ActorDetailActivity page = openDetail(0, true);
        // With no video, the block shows status 0, which the editor intent below carries.
        waitFor("the video state", () -> page.findViewById(R.id.actor_detail_lin_video).getVisibility() == View.VISIBLE);
        clearStarted();
        click(page, R.id.actor_detial_lin_change_video);
        Intent toVideo = nextStarted(VideoActivity.class);
        assertEquals(0, toVideo.getIntExtra("video_status", -1));
        VideoActivity video = Host.start(VideoActivity.class, toVideo);

        click(video, R.id.video_tv_choose);
        latestDialog().findViewById(R.id.choose_photo_tv_open).performClick();
        File clip = new File(video.getCacheDir(), "clip.mp4");
        // The host decodes no video: the clip's first frame is given to it.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // answerPick writes the name as the file's bytes, so the stored upload must equal
        // "clip.mp4".
        answerPick(video, "clip.mp4");
        click(video, R.id.video_tv_upload);
        waitFor("the upload", video::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject intro = info(me, "").getAsJsonObject("intros");
        // Status 1 is the reviewing state, which the next screen shows as 审核中.
        assertEquals(1, intro.get("status").getAsInt());
        assertEquals("clip.mp4", new String(backend.uploaded(intro.get("uri").getAsString())));

        ActorDetailActivity reviewing = openDetail(0, true);
        waitFor("the video", () -> reviewing.findViewById(R.id.actor_detail_lin_video).getVisibility() == View.VISIBLE);
        clearStarted();
        click(reviewing, R.id.actor_detial_lin_change_video);
        Intent toDelete = nextStarted(VideoActivity.class);
        // With a video on record, the page passes its id as video_id.
        assertEquals(intro.get("id").getAsInt(), toDelete.getIntExtra("video_id", 0));
        VideoActivity delete = Host.start(VideoActivity.class, toDelete);
        assertEquals("审核中", text(delete, R.id.video_tv_statues));
        click(delete, R.id.video_tv_cancle);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmed delete, the choose button shows again and the status returns to 0.
        waitFor("the deletion", () -> delete.findViewById(R.id.video_tv_choose).getVisibility() == View.VISIBLE);
        assertEquals("删除视频成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, info(me, "").getAsJsonObject("intros").get("status").getAsInt());
    }
}
