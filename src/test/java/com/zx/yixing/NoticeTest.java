/*
 * Drives the notice, nearby-entry, application, collection, search and rank screens end to end
 * under Robolectric, against a Backend reset before every test. Data another user owns is seeded
 * straight through Seed API calls (publish, publishLocal, name, artist), and the app's acting user
 * changes just by saving another Seed's token through ShareUtil. Robolectric draws no frames, so
 * the list helpers measure and lay out each RecyclerView by hand and waitFor polls until adapter
 * data and bound holders appear. Screens opened for a result are run by the test and answered with
 * receiveResult, after which forgetStarted empties the launch queue so later nextStarted calls see
 * only new launches.
 */
package com.zx.yixing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zx.yixing.bean.ActorQueryBean;
import com.zx.yixing.bean.ModifyPostBean;
import com.zx.yixing.bean.NoticeAddBean;
import com.zx.yixing.bean.PullLocalPostBean;
import com.zx.yixing.bean.PullNoticeBean;
import com.zx.yixing.bean.SearchBean;
import com.zx.yixing.ui.activity.CollectionActivity;
import com.zx.yixing.ui.activity.LocalDetailActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.MyApplyActivity;
import com.zx.yixing.ui.activity.MyNoticeActivity;
import com.zx.yixing.ui.activity.MyNoticeRoleActivity;
import com.zx.yixing.ui.activity.NoticeDetailActivity;
import com.zx.yixing.ui.activity.PullNoticeActivity;
import com.zx.yixing.ui.activity.PutLocalActivity;
import com.zx.yixing.ui.activity.RankActivity;
import com.zx.yixing.ui.activity.SearchActivity;
import com.zx.yixing.ui.activity.TagChooseActivity;
import com.zx.yixing.utils.SearchHistoryUtil;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.StarLog;

import static com.zx.yixing.Host.click;
import static com.zx.yixing.Host.nextStarted;
import static com.zx.yixing.Host.type;
import static com.zx.yixing.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices, nearby entries, applications, collections, search and rank (issue 6), through the
 * app's own screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * One Backend per test instance; clearServer empties it before each test.
     */
    private final Backend backend = Backend.start();

    @Before
    public void clearServer() {
        backend.reset();
    }

    /** Logs the app in as a new user with this phone; the returned Seed is the same user. */
    private static Seed login(String phone) {
        // The Seed registers the user on the backend; saving its token makes screens opened
        // afterwards act as this user.
        Seed user = new Seed(phone);
        ShareUtil.saveToken(user.token);
        ShareUtil.saveIsfirst(false);
        return user;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent gets a bare explicit intent for the class.
        return Host.start(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent);
    }

    /** The view of a list row, once the list shows at least that many rows. */
    private static View row(Activity screen, int list, int position) {
        return row((RecyclerView) screen.findViewById(list), position);
    }

    /**
     * Each poll lays the list out again, then needs a BaseQuickAdapter holding more than position
     * items and a bound holder there; for position 1 that means at least two data items. The
     * itemView of that holder is returned.
     */
    private static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> {
            layout(rv);
            return rv.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > position
                    && rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out tall enough for all its rows (the host draws no frames by itself). */
    private static void layout(RecyclerView rv) {
        // Exactly 720 px wide and up to 20000 px tall, so every row of these short lists fits and
        // gets bound instead of being left out off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly on a view inside the given root, for fields that sit in list rows
     * rather than on the screen itself.
     */
    private static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the photo list's add cell and answers the gallery with a new local file. */
    private static void addPhoto(Activity screen, int list, String name) throws IOException {
        // The add cell is the adapter's last item (itemCount - 1); tapping it opens the photo
        // chooser dialog, whose open option starts the gallery for a result.
        RecyclerView rv = screen.findViewById(list);
        row(screen, list, rv.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_tv_open).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), name);
        // A real three-byte file is written so the upload has content to send.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The gallery is answered with the file's Uri, then the picker launch is dropped from the
        // queue.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        forgetStarted();
    }

    /** Drops the record of activities started so far (pickers answered in place). */
    private static void forgetStarted() {
        // Pops recorded launches until none are left, idling between pops so posted work runs.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            Host.idle();
        }
    }

    /** Picks a city by name in the city picker the screen opened. */
    private static void pickCity(String name) {
        // Typing the name into the picker's search field filters the list before the tap.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TextView) picker.findViewById(R.id.city_picker_et_search)).setText(name);
        RecyclerView cities = picker.findViewById(R.id.city_picker_rv);
        // Waits for the holder at adapter position 1 to be bound, which is the one tapped below.
        waitFor("the city " + name, () -> {
            layout(cities);
            return cities.findViewHolderForAdapterPosition(1) != null;
        });
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle();
    }

    /** Taps the view that shows this text (e.g. a tool bar's right action). */
    private static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the argument, ignoring case, and the first
        // match is tapped; get(0) throws if nothing shows the text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Host.idle();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity screen, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirm() {
        // The cast fails if the latest dialog is not a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** Publishes a notice for this user as the app's form would and returns its id. */
    private static int publish(Seed owner, String name, String tag, String... roles) {
        PullNoticeBean notice = new PullNoticeBean();
        // An empty id makes the save create a new notice.
        notice.setId("");
        notice.setName(name);
        notice.setTag(tag);
        notice.setContact("王导");
        notice.setMobile("13900000000");
        notice.setDetail(name + "，欢迎报名");
        // A single empty photo path stands for no picture.
        notice.setPhotos(Collections.singletonList(""));
        List<NoticeAddBean> list = new ArrayList<>();
        for (String role : roles) {
            NoticeAddBean bean = new NoticeAddBean();
            bean.setName(role);
            bean.setCount("1");
            list.add(bean);
        }
        // Roles are sent as one JSON string, each with a count of "1".
        notice.setRoles(new Gson().toJson(list));
        owner.json("app/announce/save", notice);
        // Reads the first entry of the owner's first page; each owner in these tests publishes one
        // notice, so that is the one just saved.
        return owner.get("app/user/announce?page=1").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Publishes this user's nearby entry and returns its id. */
    private static int publishLocal(Seed owner, String title, String type) {
        PullLocalPostBean local = new PullLocalPostBean();
        local.setTitle(title);
        local.setType(type);
        local.setAddress("北京");
        local.setPhone("13900000000");
        local.setContact("李经理");
        local.setDescription(title + "，设备齐全");
        owner.json("app/tdiscovery/save", local);
        // The info request is sent with an empty id, and the id is taken from the tDiscovery
        // object of the answer.
        return owner.get("app/tdiscovery/info?id=").getAsJsonObject("data").getAsJsonObject("tDiscovery")
                .get("id").getAsInt();
    }

    /** Gives this user the name the lists show (an artist is a user with a name). */
    private static void name(Seed user, String realname, String profession) {
        ModifyPostBean profile = new ModifyPostBean();
        profile.setRealname(realname);
        profile.setProfessionTag(profession);
        // Posts the profile update as this user, without opening any screen.
        user.json("app/user/modify", profile);
    }

    /** A new user with a name and a profession (an artist), and its id as the artist list gives it. */
    private static int artist(String phone, String realname) {
        Seed user = new Seed(phone);
        name(user, realname, "演员");
        return artistId(user, realname);
    }

    private static int artistId(Seed anyone, String realname) {
        // Any user's token can query the artist list, which is sent an empty ActorQueryBean and
        // scanned for an exact realname.
        for (JsonElement item : anyone.json("app/es/artis", new ActorQueryBean())
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (realname.equals(item.getAsJsonObject().get("realname").getAsString())) {
                return item.getAsJsonObject().get("userId").getAsInt();
            }
        }
        // Fails the test when no listed artist has this name.
        throw new AssertionError("no artist " + realname);
    }

    private static SearchBean search(String keyword, int type) {
        SearchBean bean = new SearchBean();
        bean.setKeyword(keyword);
        bean.setType(type);
        // Page 1 with 50 per page, enough to hold every result these tests create.
        bean.setPageNum(1);
        bean.setPageSize(50);
        bean.setSort("1");
        return bean;
    }

    /** Picks a type in the search screen's type chooser: 0 artists, 1 notices, 2 nearby. */
    private static void chooseType(Activity search, int position) {
        click(search, R.id.search_tv_type);
        // The type chooser is a PopupWindow, found as the application's latest one.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row((RecyclerView) types.getContentView().findViewById(R.id.search_pop_recyclerview), position).performClick();
        Host.idle();
    }

    private static Intent with(Class<? extends Activity> type, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    /** The row of the list that shows this text, once it shows. */
    private static View rowWith(Activity screen, int list, int id, String text) {
        RecyclerView rv = screen.findViewById(list);
        // The array lets the lambda hand back the row it found.
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
            layout(rv);
            // Scans the laid-out children, not the adapter data, so the row returned is a view on
            // screen; layout keeps every row on screen.
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView shown = rv.getChildAt(i).findViewById(id);
                if (shown != null && text.equals(shown.getText().toString())) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The artist the app opened next. */
    private static int openedArtist() {
        Intent intent = nextStarted();
        // The default of true makes the check fail when the extra is missing as well as when it is
        // true.
        assertFalse(intent.getBooleanExtra("isSelf", true));
        // Gives 0 when the launch carries no actor id.
        return intent.getIntExtra("actorId", 0);
    }

    @Test
    public void publishANoticeThenSeeEditAndDeleteIt() throws Exception {
        Seed me = login("13800000001");
        PullNoticeActivity pull = open(PullNoticeActivity.class, null);
        type(pull, R.id.pull_notice_edt_name, "网剧试镜");
        type(pull, R.id.pull_notice_edt_linkman, "王导");
        type(pull, R.id.pull_notice_edt_phone, "13900000000");
        type(pull, R.id.pull_notice_edt_zhouqi, "10");
        // The form starts with one role row at position 0.
        View extra = row(pull, R.id.pull_notice_rv_notice_detail, 0);
        typeIn(extra, R.id.notice_add_item_edt_name, "群演");
        typeIn(extra, R.id.notice_add_item_edt_amount, "5");
        typeIn(extra, R.id.notice_add_item_edt_price, "300");
        // Tapping add appends a second role row at position 1.
        click(pull, R.id.pull_notice_lin_add_notice);
        View role = row(pull, R.id.pull_notice_rv_notice_detail, 1);
        typeIn(role, R.id.notice_add_item_edt_name, "女一号");
        typeIn(role, R.id.notice_add_item_edt_amount, "1");
        typeIn(role, R.id.notice_add_item_edt_price, "500");
        // The price is typed and then cleared, so this role leaves with no price.
        typeIn(role, R.id.notice_add_item_edt_price, "");
        // The priced first role goes; the unpriced one takes its row and shows no price.
        row(pull, R.id.pull_notice_rv_notice_detail, 0).findViewById(R.id.pull_notice_item_lin_delete).performClick();
        // After the delete, position 0 holds the former second row.
        assertEquals("", text(row(pull, R.id.pull_notice_rv_notice_detail, 0), R.id.notice_add_item_edt_price));

        click(pull, R.id.pull_notice_lin_type);
        // The tag chooser is opened for a result; the test runs it with that same intent and feeds
        // its result back.
        Intent choose = shadowOf(pull).getNextStartedActivityForResult().intent;
        TagChooseActivity tags = open(TagChooseActivity.class, choose);
        ((ViewGroup) tags.findViewById(R.id.tag_choose_tag_layout)).getChildAt(1).performClick();
        tapText(tags.findViewById(R.id.tag_choose_topbar), "确认");
        shadowOf(pull).receiveResult(choose, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        // Drops the chooser launch so it cannot answer a later nextStarted.
        forgetStarted();
        assertEquals("电视剧", text(pull.getWindow().getDecorView(), R.id.pull_notice_tv_type));

        addPhoto(pull, R.id.pull_notice_rv_images, "poster.png");
        click(pull, R.id.pull_notice_tv_submit);
        // The screen finishes only after the upload and save succeed.
        waitFor("the notice", pull::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The backend kept the picked photo under this path.
        assertTrue(backend.uploaded("upload/1-poster.png") != null);
        int id = me.get("app/user/announce?page=1").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // The server keeps roles as a JSON string, parsed here to inspect them.
        JsonArray roles = JsonParser.parseString(me.get("app/announce/info/" + id).getAsJsonObject("data").get("roles").getAsString()).getAsJsonArray();
        // Only the remaining role was saved, and its cleared price comes back as a salary of 0.
        assertEquals(1, roles.size());
        assertEquals(0, roles.get(0).getAsJsonObject().get("salary").getAsDouble(), 0);

        // Kept as a controller so the list can be resumed after the edit.
        ActivityController<MyNoticeActivity> mineScreen = Robolectric.buildActivity(MyNoticeActivity.class).setup();
        MyNoticeActivity mine = mineScreen.get();
        View item = row(mine, R.id.my_notice_recyclerview, 0);
        assertEquals("网剧试镜", text(item, R.id.my_notice_tv_title));
        assertEquals("电视剧", text(item, R.id.my_notice_tv_tag));
        MainActivity main = open(MainActivity.class, null);
        // Page 2 of the main screen is the public notice list, which now shows the new notice.
        main.setPage(2);
        assertEquals("网剧试镜", text(row(main, R.id.notice_recyclerview, 0), R.id.notice_item_tv_name));

        item.findViewById(R.id.my_notice_tv_to_apply_edit).performClick();
        PullNoticeActivity edit = open(PullNoticeActivity.class, nextStarted(PullNoticeActivity.class));
        // The edit form fills in after loading the saved notice, so the test waits for the name.
        waitFor("the saved notice", () -> "网剧试镜".equals(text(edit.getWindow().getDecorView(), R.id.pull_notice_edt_name)));
        // Only the surviving role is loaded back into the form.
        assertEquals("女一号", text(row(edit, R.id.pull_notice_rv_notice_detail, 0), R.id.notice_add_item_edt_name));
        type(edit, R.id.pull_notice_edt_name, "网剧试镜（改）");
        click(edit, R.id.pull_notice_tv_submit);
        waitFor("the edit", edit::isFinishing);

        // Back on my notices, which reload: before the answer, the top row drawn opens nothing.
        RecyclerView mineList = mine.findViewById(R.id.my_notice_recyclerview);
        // Laying out before and after resume puts the old rows on screen while the reload is still
        // pending.
        layout(mineList);
        mineScreen.pause().resume();
        layout(mineList);
        mineList.getChildAt(0).performClick();
        // The tap on the stale row must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View edited = row(mine, R.id.my_notice_recyclerview, 0);
        assertEquals("网剧试镜（改）", text(edited, R.id.my_notice_tv_title));
        // Editing replaced the notice rather than adding a second one.
        assertEquals(1, adapter(mine, R.id.my_notice_recyclerview).getData().size());
        edited.findViewById(R.id.my_notice_tv_delete).performClick();
        // Deleting asks first; the backend list emptying proves the confirmed delete reached the
        // server.
        confirm();
        waitFor("the deletion", () -> me.get("app/user/announce?page=1").getAsJsonObject("data").getAsJsonArray("list").size() == 0);
    }

    @Test
    public void anApplicantIsAgreedOrRefusedAndSeesItUnderMyApplications() {
        Seed owner = new Seed("13800000002");
        // The owner publishes with two roles without logging the app in.
        int noticeId = publish(owner, "电影试镜", "电影", "女一号", "男二号");
        Seed applicant = login("13800000003");
        name(applicant, "小艺", "演员");
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, with(NoticeDetailActivity.class, "noticeId", noticeId));
        click(detail, R.id.notice_detail_tv_apply);
        // Applying with no role chosen only shows a toast.
        assertEquals("请选择申请的角色", ShadowToast.getTextOfLatestToast());
        // Each pass picks one role and applies for it.
        for (int role = 0; role < 2; role++) {
            row(detail, R.id.notice_detail_rv_role, role).performClick();
            // Reset so the wait sees this round's toast, not the one from the pass before.
            ShadowToast.reset();
            click(detail, R.id.notice_detail_tv_apply);
            waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        }

        // The owner takes over the app just by saving its token.
        ShareUtil.saveToken(owner.token);
        MyNoticeActivity mine = open(MyNoticeActivity.class, null);
        row(mine, R.id.my_notice_recyclerview, 0).findViewById(R.id.my_notice_tv_to_apply_list).performClick();
        MyNoticeRoleActivity applicants = open(MyNoticeRoleActivity.class, nextStarted(MyNoticeRoleActivity.class));
        // Found by its role label rather than by position, since the order of applicants is not
        // relied on.
        View lead = rowWith(applicants, R.id.notice_role_rv_list, R.id.notice_role_item_tv_role, "申请角色：女一号");
        assertEquals("小艺", text(lead, R.id.notice_role_item_tv_name));
        lead.performClick();
        click(applicants, R.id.notice_role_tv_agree);
        // Agreeing with the selected applicant takes it off this list, leaving one.
        waitFor("the agreement", () -> adapter(applicants, R.id.notice_role_rv_list).getData().size() == 1);
        row(applicants, R.id.notice_role_rv_list, 0).performClick();
        click(applicants, R.id.notice_role_tv_refuse);
        // Refusing the remaining applicant empties the list.
        waitFor("the refusal", () -> adapter(applicants, R.id.notice_role_rv_list).getData().isEmpty());

        // The applicant takes the app back by saving its token again.
        ShareUtil.saveToken(applicant.token);
        MyApplyActivity applies = open(MyApplyActivity.class, null);
        TabLayout tabs = applies.findViewById(R.id.my_apply_tablayout);
        // The tab at index 1 lists the agreed application.
        tabs.getTabAt(1).select();
        assertEquals("女一号", text(row(applies, R.id.my_apply_recyclerview, 0), R.id.my_apply_item_tv_role_name));
        // Another tab: before its answer, the top row drawn opens nothing.
        RecyclerView applied = applies.findViewById(R.id.my_apply_recyclerview);
        tabs.getTabAt(2).select();
        layout(applied);
        applied.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Both tab labels must stand out against the tab bar.
        assertLabelsRead(tabs);
        View refused = rowWith(applies, R.id.my_apply_recyclerview, R.id.my_apply_item_tv_role_name, "男二号");
        assertEquals("电影试镜", text(refused, R.id.my_apply_item_tv_title));
        refused.performClick();
        // A refused application still opens its notice.
        assertEquals(noticeId, nextStarted(NoticeDetailActivity.class).getIntExtra("noticeId", 0));
    }

    @Test
    public void publishMyNearbyEntryThenOpenAndEditItFromTheMineTab() throws Exception {
        login("13800000004");
        MainActivity main = open(MainActivity.class, null);
        // Page 4 is the mine tab.
        main.setPage(4);
        // With no entry yet, this opens the entry form; after publishing, the same tap opens the
        // detail screen instead.
        click(main, R.id.mine_lin_zhoubian);
        PutLocalActivity put = open(PutLocalActivity.class, nextStarted(PutLocalActivity.class));
        type(put, R.id.pull_local_edt_title, "星光录音棚");
        type(put, R.id.pull_local_edt_phone, "13900000001");
        type(put, R.id.pull_local_edt_connect_man, "李经理");
        type(put, R.id.pull_local_edt_desc, "专业录音");
        click(put, R.id.pull_local_lin_address);
        pickCity("上海");
        // The tap is repeated inside the wait until the latest dialog is the type wheel with its
        // confirm button.
        waitFor("the type chooser", () -> {
            click(put, R.id.pull_local_lin_type);
            return ShadowDialog.getLatestDialog().findViewById(R.id.choose_wheel_tv_sure) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_wheel_tv_sure).performClick();
        // Whatever type the wheel had selected is recorded and compared on the detail screen.
        String type = text(put.getWindow().getDecorView(), R.id.pull_local_tv_type);
        addPhoto(put, R.id.pull_local_rv_images, "studio.png");
        click(put, R.id.pull_local_tv_submit);
        waitFor("the entry", put::isFinishing);

        click(main, R.id.mine_lin_zhoubian);
        Intent toDetail = nextStarted(LocalDetailActivity.class);
        // The detail launch marks the entry as the user's own.
        assertTrue(toDetail.getBooleanExtra("isSelf", false));
        LocalDetailActivity detail = open(LocalDetailActivity.class, toDetail);
        waitFor("my entry", () -> "星光录音棚".equals(text(detail.getWindow().getDecorView(), R.id.local_tv_name)));
        assertEquals(type, text(detail.getWindow().getDecorView(), R.id.local_tv_yixingzhi));
        assertEquals("上海", text(detail.getWindow().getDecorView(), R.id.local_tv_address));
        // The edit button shows only on one's own entry.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.local_detail_edit).getVisibility());

        click(detail, R.id.local_detail_edit);
        PutLocalActivity edit = open(PutLocalActivity.class, nextStarted(PutLocalActivity.class));
        waitFor("the saved entry", () -> "星光录音棚".equals(text(edit.getWindow().getDecorView(), R.id.pull_local_edt_title)));
        type(edit, R.id.pull_local_edt_title, "星光录音棚二号");
        click(edit, R.id.pull_local_tv_submit);
        waitFor("the edit", edit::isFinishing);
        // Reopened with the same intent to read the edited entry afresh.
        LocalDetailActivity again = open(LocalDetailActivity.class, toDetail);
        waitFor("the edited entry", () -> "星光录音棚二号".equals(text(again.getWindow().getDecorView(), R.id.local_tv_name)));
        // The single picture is still there after the edit.
        assertEquals(1, adapter(again, R.id.local_rv_pics).getData().size());
    }

    /** Each tab's label, selected or not, stands out from the tab bar (contrast at least 3:1). */
    private static void assertLabelsRead(TabLayout tabs) {
        // The tab bar's background must be a ColorDrawable and each tab's custom view a TextView,
        // or the casts fail.
        int background = ((ColorDrawable) tabs.getBackground()).getColor();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            int label = ((TextView) tabs.getTabAt(i).getCustomView()).getCurrentTextColor();
            double a = luminance(label) + 0.05;
            double b = luminance(background) + 0.05;
            // The contrast ratio is the lighter luminance plus 0.05 over the darker plus 0.05;
            // white on black gives 1.05 / 0.05 = 21, and anything under 3 fails.
            assertTrue("tab " + i + " label", Math.max(a, b) / Math.min(a, b) >= 3);
        }
    }

    /**
     * Relative luminance of an sRGB color: each channel is scaled to 0..1 and linearised, then
     * weighted by 0.2126, 0.7152 and 0.0722.
     */
    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            // Low channels up to 0.03928 are linear (c / 12.92); above that the power curve
            // applies. Pure white gives 1 per channel and a total of 1; black gives 0.
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void collectAnArtistANoticeAndANearbyEntryThenOpenThemFromMyCollections() {
        Seed artist = new Seed("13800000005");
        // Two comma-separated professions; the collection row shows only the first.
        name(artist, "林小星", "演员,模特");
        int noticeId = publish(artist, "广告拍摄", "广告", "模特");
        int localId = publishLocal(artist, "城南影棚", "影棚");
        Seed me = login("13800000006");
        int artistId = artistId(me, "林小星");
        // The artist is collected through the API, while the notice and the entry are collected
        // through their screens.
        me.form("app/common/addcollect/ARTIST", Collections.singletonMap("data", "" + artistId));

        NoticeDetailActivity notice = open(NoticeDetailActivity.class, with(NoticeDetailActivity.class, "noticeId", noticeId));
        waitFor("the notice", () -> "广告拍摄".equals(text(notice.getWindow().getDecorView(), R.id.notice_detail_tv_name)));
        click(notice, R.id.notice_detail_tv_collect);
        // After collecting, the button switches to its cancel label.
        waitFor("the collected notice", () -> "取消收藏".equals(text(notice.getWindow().getDecorView(), R.id.notice_detail_tv_collect)));
        LocalDetailActivity local = open(LocalDetailActivity.class, with(LocalDetailActivity.class, "localId", localId));
        waitFor("the entry", () -> "城南影棚".equals(text(local.getWindow().getDecorView(), R.id.local_tv_name)));
        click(local, R.id.local_tv_collection);
        waitFor("the collected entry", () -> "取消收藏".equals(text(local.getWindow().getDecorView(), R.id.local_tv_collection)));

        CollectionActivity collections = open(CollectionActivity.class, null);
        View artistRow = row(collections, R.id.collection_recyclerview, 0);
        assertEquals("林小星", text(artistRow, R.id.collection_rv_item_tv_title));
        assertEquals("演员", text(artistRow, R.id.collection_rv_item_tv_tag));
        artistRow.performClick();
        assertEquals(artistId, openedArtist());
        TabLayout tabs = collections.findViewById(R.id.collection_tablayout);
        tabs.getTabAt(1).select();
        // The tab labels are checked again once tab 1 is selected.
        assertLabelsRead(tabs);
        View noticeRow = rowWith(collections, R.id.collection_recyclerview, R.id.collection_rv_item_tv_title, "广告拍摄");
        noticeRow.performClick();
        assertEquals(noticeId, nextStarted(NoticeDetailActivity.class).getIntExtra("noticeId", 0));
        tabs.getTabAt(2).select();
        View localRow = rowWith(collections, R.id.collection_recyclerview, R.id.collection_rv_item_tv_title, "城南影棚");
        assertEquals("影棚", text(localRow, R.id.collection_rv_item_tv_tag));
        localRow.performClick();
        assertEquals(localId, nextStarted(LocalDetailActivity.class).getIntExtra("localId", 0));
    }

    @Test
    public void searchByHotKeywordAndTypeOpensTheResultsAndKeepsTheHistory() {
        Seed artist = new Seed("13800000007");
        name(artist, "星河", "歌手");
        int noticeId = publish(artist, "星河音乐节", "综艺", "伴舞");
        int localId = publishLocal(artist, "星河排练室", "排练室");
        // A search run before the searching user logs in; below, the hot keywords hold exactly
        // this one keyword.
        artist.json("app/es/search", search("星河", 2));
        login("13800000008");

        SearchActivity search = open(SearchActivity.class, null);
        ViewGroup hot = search.findViewById(R.id.search_rv_hot);
        waitFor("the hot keywords", () -> hot.getChildCount() == 1);
        assertEquals("星河", ((TextView) hot.getChildAt(0)).getText().toString());
        EditText box = search.findViewById(R.id.search_edt_search);
        // An empty search leaves the results hidden and stores no history.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
        assertEquals(View.GONE, search.findViewById(R.id.search_rv_result).getVisibility());
        assertTrue(SearchHistoryUtil.getInstance().getHistory().isEmpty());

        // Tapping the hot keyword runs the search, and its first result is the artist.
        hot.getChildAt(0).performClick();
        View artistRow = row(search, R.id.search_rv_result, 0);
        assertEquals("星河", text(artistRow, R.id.search_item_actor_tv_name));
        artistRow.performClick();
        assertEquals(artistId(artist, "星河"), openedArtist());
        // The keyword is now stored once in the history and shown as its first cell.
        assertEquals(Collections.singletonList("星河"), SearchHistoryUtil.getInstance().getHistory());
        assertEquals("星河", ((TextView) ((ViewGroup) search.findViewById(R.id.search_rv_history)).getChildAt(0)).getText().toString());

        chooseType(search, 1);
        // The IME action reruns the search on the box's text under the type just chosen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View noticeRow = rowWith(search, R.id.search_rv_result, R.id.search_item_notice_tv_name, "星河音乐节");
        noticeRow.performClick();
        assertEquals(noticeId, nextStarted(NoticeDetailActivity.class).getIntExtra("noticeId", 0));
        chooseType(search, 2);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View localRow = rowWith(search, R.id.search_rv_result, R.id.search_item_local_tv_name, "星河排练室");
        localRow.performClick();
        assertEquals(localId, nextStarted(LocalDetailActivity.class).getIntExtra("localId", 0));
    }

    @Test
    public void rankListsArtistsByTheStarsOfTheDayWeekAndMonth() {
        // Stars are logged against the real clock, so each rank window counts from now.
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        int a = artist("13800000011", "甲");
        int b = artist("13800000012", "乙");
        int c = artist("13800000013", "丙");
        int d = artist("13800000014", "丁");
        StarLog.add(a, now);
        StarLog.add(a, now);
        StarLog.add(b, now);
        // The week window counts these: b has 3 stars (1 today, 2 three days ago) against a's 2,
        // so b leads the week.
        StarLog.add(b, now - 3 * day);
        StarLog.add(b, now - 3 * day);
        for (int star = 0; star < 4; star++) {
            // The month window counts c's 4 stars from 20 days ago, so c leads the month ahead of
            // b's 3 and a's 2.
            StarLog.add(c, now - 20 * day);
        }
        // This star is 40 days old and falls outside the month, so c shows 4, not 5.
        StarLog.add(c, now - 40 * day);
        // d's single star 25 days ago puts d fourth in the month, below the top three.
        StarLog.add(d, now - 25 * day);
        login("13800000015");

        RankActivity rank = open(RankActivity.class, null);
        View top = rank.getWindow().getDecorView();
        waitFor("the day rank", () -> "甲".equals(text(top, R.id.rank_tv_name1)));
        assertEquals("乙", text(top, R.id.rank_tv_name2));
        assertEquals("亿星值:2", text(top, R.id.rank_tv_yrecode1));
        // Only a and b have stars today, so the third podium slot is hidden.
        assertEquals(View.GONE, rank.findViewById(R.id.rank_lin3).getVisibility());

        TabLayout tabs = rank.findViewById(R.id.rank_tablayout);
        tabs.getTabAt(1).select();
        waitFor("the week rank", () -> "乙".equals(text(top, R.id.rank_tv_name1)));
        assertEquals("甲", text(top, R.id.rank_tv_name2));

        tabs.getTabAt(2).select();
        waitFor("the month rank", () -> "丙".equals(text(top, R.id.rank_tv_name1)));
        assertEquals("乙", text(top, R.id.rank_tv_name2));
        assertEquals("甲", text(top, R.id.rank_tv_name3));
        // The month leader's score is c's 4 stars.
        assertEquals("亿星值:4", text(top, R.id.rank_tv_yrecode1));
        // The top three fill the podium views, so the list starts at fourth place.
        View fourth = row(rank, R.id.rank_recyclerview, 0);
        assertEquals("4", text(fourth, R.id.rank_list_iten_tv_rank));
        assertEquals("丁", text(fourth, R.id.rank_item_tv_name));
        fourth.performClick();
        assertEquals(d, openedArtist());
    }

    @Test
    public void aNoticeWithoutARoleCountOrAPhotoIsNotSent() throws Exception {
        Seed owner = login("13800000021");
        PullNoticeActivity pull = open(PullNoticeActivity.class, null);
        type(pull, R.id.pull_notice_edt_name, "试镜");
        type(pull, R.id.pull_notice_edt_linkman, "王导");
        type(pull, R.id.pull_notice_edt_phone, "13900000000");
        typeIn(row(pull, R.id.pull_notice_rv_notice_detail, 0), R.id.notice_add_item_edt_name, "女一号");
        click(pull, R.id.pull_notice_tv_submit);
        // A role with a name but no head count blocks the submit with a toast.
        assertEquals("请填写角色人数", ShadowToast.getTextOfLatestToast());
        typeIn(row(pull, R.id.pull_notice_rv_notice_detail, 0), R.id.notice_add_item_edt_amount, "2");
        // The list holds only the empty "add" cell, which is never uploaded: no photo yet.
        click(pull, R.id.pull_notice_tv_submit);
        assertEquals("请选择通告图片", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isFinishing());
        // Nothing reached the server.
        assertEquals(0, owner.get("app/user/announce?page=1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void aRoleIsAppliedForOnceNotOnOnesOwnNoticeAndADeletedNoticeShowsTakenDown() {
        Seed owner = new Seed("13800000022");
        int noticeId = publish(owner, "话剧招募", "话剧", "主演");
        Seed applicant = login("13800000023");
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, with(NoticeDetailActivity.class, "noticeId", noticeId));
        row(detail, R.id.notice_detail_rv_role, 0).performClick();
        click(detail, R.id.notice_detail_tv_apply);
        waitFor("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.notice_detail_tv_apply);
        // A second application for the same role is refused.
        waitFor("the refusal", () -> "已申请过该角色".equals(ShadowToast.getTextOfLatestToast()));

        ShareUtil.saveToken(owner.token);
        NoticeDetailActivity own = open(NoticeDetailActivity.class, with(NoticeDetailActivity.class, "noticeId", noticeId));
        row(own, R.id.notice_detail_rv_role, 0).performClick();
        click(own, R.id.notice_detail_tv_apply);
        // The owner cannot apply to its own notice.
        waitFor("the refusal", () -> "不能申请自己发布的通告".equals(ShadowToast.getTextOfLatestToast()));
        MyNoticeActivity mine = open(MyNoticeActivity.class, null);
        row(mine, R.id.my_notice_recyclerview, 0).findViewById(R.id.my_notice_tv_delete).performClick();
        confirm();
        waitFor("the deletion", () -> owner.get("app/user/announce?page=1").getAsJsonObject("data").getAsJsonArray("list").size() == 0);

        ShareUtil.saveToken(applicant.token);
        MyApplyActivity applies = open(MyApplyActivity.class, null);
        // The application outlives its deleted notice.
        View taken = row(applies, R.id.my_apply_recyclerview, 0);
        assertEquals("话剧招募", text(taken, R.id.my_apply_item_tv_title));
        // The taken-down marker is shown on that row.
        assertEquals(View.VISIBLE, taken.findViewById(R.id.my_apply_item_img_xiajia).getVisibility());
    }

    @Test
    public void theRoleFilterAndSelectAllActOnOneRolesApplicants() {
        Seed owner = new Seed("13800000024");
        int noticeId = publish(owner, "综艺录制", "综艺", "嘉宾", "观众");
        // Three applicants apply through the API: one for the first role and two for the second.
        for (String[] who : new String[][]{{"13800000025", "甲", "嘉宾"}, {"13800000026", "乙", "观众"}, {"13800000027", "丙", "观众"}}) {
            Seed applicant = new Seed(who[0]);
            name(applicant, who[1], "演员");
            Map<String, String> form = new HashMap<>();
            form.put("id", "" + noticeId);
            form.put("role", who[2]);
            applicant.form("app/apply/add", form);
        }
        ShareUtil.saveToken(owner.token);
        // Set here because login() is not used for the owner.
        ShareUtil.saveIsfirst(false);
        MyNoticeRoleActivity applicants = open(MyNoticeRoleActivity.class, with(MyNoticeRoleActivity.class, "noticeId", noticeId));
        waitFor("the applicants", () -> adapter(applicants, R.id.notice_role_rv_list).getData().size() == 3);
        click(applicants, R.id.notice_role_tv_agree);
        // Agreeing with no applicant selected only shows a toast.
        assertEquals("请选择申请人", ShadowToast.getTextOfLatestToast());

        click(applicants, R.id.notice_role_spinner);
        ShadowAlertDialog roles = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The filter lists all roles first, then each role, in this order.
        assertEquals("[全部角色, 观众, 嘉宾]", Arrays.toString(roles.getItems()));
        // Filtering to the second role leaves its two applicants.
        roles.clickOnItem(1);
        waitFor("the 观众 applicants", () -> adapter(applicants, R.id.notice_role_rv_list).getData().size() == 2);
        // Select-all followed by agree accepts both of them at once.
        click(applicants, R.id.notice_role_cbx_all);
        click(applicants, R.id.notice_role_tv_agree);
        waitFor("the agreement", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // Back to all roles: only the other role's applicant still waits.
        click(applicants, R.id.notice_role_spinner);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Only the applicant for the other role is left.
        waitFor("the one left", () -> adapter(applicants, R.id.notice_role_rv_list).getData().size() == 1);
        assertEquals("甲", text(row(applicants, R.id.notice_role_rv_list, 0), R.id.notice_role_item_tv_name));
    }

    @Test
    public void cancellingACollectionRemovesItFromMyCollections() {
        int kept = publishLocal(new Seed("13800000028"), "北城影棚", "影棚");
        int dropped = publishLocal(new Seed("13800000029"), "南城影棚", "影棚");
        login("13800000030");
        for (int localId : new int[]{kept, dropped}) {
            LocalDetailActivity local = open(LocalDetailActivity.class, with(LocalDetailActivity.class, "localId", localId));
            View page = local.getWindow().getDecorView();
            // Both titles end with the same suffix, so one wait fits either entry.
            waitFor("the entry", () -> text(page, R.id.local_tv_name).endsWith("城影棚"));
            assertEquals("收藏", text(page, R.id.local_tv_collection));
            // The edit button stays hidden on an entry the user does not own.
            assertEquals(View.GONE, local.findViewById(R.id.local_detail_edit).getVisibility());
            click(local, R.id.local_tv_collection);
            waitFor("the collected entry", () -> "取消收藏".equals(text(page, R.id.local_tv_collection)));
            // Only the dropped entry is collected and then cancelled.
            if (localId == dropped) {
                click(local, R.id.local_tv_collection);
                waitFor("the cancelled entry", () -> "收藏".equals(text(page, R.id.local_tv_collection)));
            }
        }

        CollectionActivity collections = open(CollectionActivity.class, null);
        ((TabLayout) collections.findViewById(R.id.collection_tablayout)).getTabAt(2).select();
        rowWith(collections, R.id.collection_recyclerview, R.id.collection_rv_item_tv_title, "北城影棚");
        // Only the kept entry remains collected.
        assertEquals(1, adapter(collections, R.id.collection_recyclerview).getData().size());
    }
}
