/*
 * Exercises MainActivity's five tabs under Robolectric against the Backend server. Users and their
 * data are created through Seed requests, and the app is then opened logged in as one of them. The
 * list checks go through each fragment's BaseQuickAdapter data. Because the host draws no frames,
 * frame lays out a RecyclerView before any row is read or tapped. Filters and refreshes are driven
 * through real tab selections, popups, dialogs and touch drags, with Host waiting for the answers.
 * tapTopRowBeforeTheAnswer and the nearby kind switch check that rows and answers from a
 * superseded request are ignored.
 */
package com.zx.yixing;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zx.yixing.bean.ActorListBean;
import com.zx.yixing.ui.activity.ActorDetailActivity;
import com.zx.yixing.ui.activity.ChatActivity;
import com.zx.yixing.ui.activity.CollectionActivity;
import com.zx.yixing.ui.activity.LocalDetailActivity;
import com.zx.yixing.ui.activity.MainActivity;
import com.zx.yixing.ui.activity.MessageActivity;
import com.zx.yixing.ui.activity.MyApplyActivity;
import com.zx.yixing.ui.activity.MyAuthActivity;
import com.zx.yixing.ui.activity.MyNoticeActivity;
import com.zx.yixing.ui.activity.NoticeDetailActivity;
import com.zx.yixing.ui.activity.PersonalMsgActivity;
import com.zx.yixing.ui.activity.PullNoticeActivity;
import com.zx.yixing.ui.activity.PutLocalActivity;
import com.zx.yixing.ui.activity.RankActivity;
import com.zx.yixing.ui.activity.SearchActivity;
import com.zx.yixing.ui.activity.SettingActivity;
import com.zx.yixing.ui.activity.WalletActivity;
import com.zx.yixing.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

import static com.zx.yixing.Host.click;
import static com.zx.yixing.Host.nextStarted;
import static com.zx.yixing.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Index i of TAGS is the fragment that the i-th id in TABS shows; assertShown and tab rely on
     * this pairing.
     */
    private static final String[] TAGS = {"HotFragment", "ActorFragment", "NoticeFragment", "FindFragment", "MineFragment"};
    private static final int[] TABS = {R.id.main_tab_lin_1, R.id.main_tab_lin_2, R.id.main_tab_lin_3, R.id.main_tab_lin_4, R.id.main_tab_lin_5};
    /**
     * The server is reset before every test, so each test starts with no users, notices or
     * entries.
     */
    private final Backend backend = Backend.start();

    @Before
    public void clearServer() {
        backend.reset();
    }

    /**
     * The arguments are taken as pairs. An odd count throws ArrayIndexOutOfBoundsException at the
     * last key, and a repeated key keeps the later value.
     */
    static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Another user who is an artist with a profession and a region. */
    static Seed artist(String phone, String name, String profession, String region) {
        Seed artist = new Seed(phone);
        // The name, profession and region set here are what the artist lists show and filter on.
        artist.json("app/user/modify", map("realname", name, "professionTag", profession, "domicile", region));
        return artist;
    }

    static MainActivity openMain(Seed me) {
        // The token is saved before the activity starts, so it opens logged in. The activity is
        // returned after one looper idle, when its first answers may still be pending.
        ShareUtil.saveToken(me.token);
        ShareUtil.saveIsfirst(false);
        return Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag(TAGS[index]);
    }

    private static void assertShown(MainActivity main, int index) {
        for (int i = 0; i < TAGS.length; i++) {
            // Only the chosen index may be visible. The assertion message names the fragment that
            // breaks this rule.
            assertEquals(TAGS[i], i != index, tab(main, i).isHidden());
        }
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Object, ?> list(View root, int id) {
        // The cast is unchecked, so a list whose adapter is not a BaseQuickAdapter fails with
        // ClassCastException here.
        return (BaseQuickAdapter<Object, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** A finger drag on a view: down, ten moves over dy pixels, up. */
    private static void drag(View view, float dy) {
        // The drag starts at the view's centre, and the moves go down dy*i/10 every 10 ms. With dy
        // 400 they are 40, 80 and so on up to 400 px, with the up at 120 ms. Here 400 pulls to
        // refresh and -400 pulls up to load the next page.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        Host.idle();
    }

    /**
     * Draws a list as a frame would (the host draws none by itself): at its size, 720 by 1280 the
     * first time; its rows change only if it asked for a new layout.
     */
    static void frame(RecyclerView list) {
        // The size of 720 by 1280 is used only while the list has never been laid out; later
        // frames keep its current size.
        int width = list.getWidth() == 0 ? 720 : list.getWidth();
        int height = list.getHeight() == 0 ? 1280 : list.getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
    }

    /** Taps the row at a position of a list after a frame. */
    static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out. Without the frame it
        // returns null and the tap throws NullPointerException.
        frame(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    /** A filter changes and, before its answer comes, the top row the next frame draws is tapped: it opens nothing. */
    private static void tapTopRowBeforeTheAnswer(RecyclerView list, TabLayout.Tab filter) {
        // The first frame lays out the current rows. Selecting the filter asks for new data, and
        // the second frame draws what the list holds before the answer arrives. Tapping that top
        // row must start no activity.
        frame(list);
        filter.select();
        frame(list);
        list.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = openMain(new Seed("13900000001"));
        Host.settle();
        // No notices on this server: once the window shows, the empty notice marquee stays still.
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // idleFor advances the looper clock by 10 s, so any timed callbacks due in that span run
        // before the tabs are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertShown(main, 0);
        // The tabs are clicked from last to first, so every switch hides a fragment that was just
        // shown, and the final click returns to tab 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            click(main, TABS[i]);
            assertShown(main, i);
        }
    }

    @Test
    public void hotTabShowsTheServersDataAndRefreshes() {
        // One artist with a birthday, one notice and one discovery entry give each hot list
        // exactly one item.
        Seed star = artist("13900000002", "林一", "演员", "北京");
        star.json("app/user/modify", map("birthday", "1990-01-01"));
        star.json("app/announce/save", map("id", "", "name", "夏日电影", "tag", "电影", "cityId", "110100"));
        star.json("app/tdiscovery/save", map("title", "一号录音棚", "type", "录音棚", "address", "朝阳路1号"));
        MainActivity main = openMain(new Seed("13900000001"));
        View hot = tab(main, 0).getView();
        waitFor("the hot data", () -> list(hot, R.id.hot_rv_notice).getData().size() == 1);
        assertEquals(1, list(hot, R.id.hot_rv_actor).getData().size());
        assertEquals(1, list(hot, R.id.hot_rv_local).getData().size());
        assertEquals("林一", ((TextView) hot.findViewById(R.id.hot_rank_tv_name1)).getText().toString());
        RecyclerView actors = hot.findViewById(R.id.hot_rv_actor);
        frame(actors);
        // Because the artist has a birthday, the first row shows an age ending in 岁.
        assertTrue(ageShown(actors).endsWith("岁"));

        // A second notice and a second artist are added before the pull-down, so the reload is
        // recognised by the notice count reaching 2.
        star.json("app/announce/save", map("id", "", "name", "冬日广告", "tag", "广告", "cityId", "310100"));
        artist("13900000003", "王二", "模特", "上海");
        drag(hot.findViewById(R.id.hot_refresh), 400);
        waitFor("the reload", () -> list(hot, R.id.hot_rv_notice).getData().size() == 2);
        // The newest artist, with no birthday, now takes the first row.
        frame(actors);
        assertEquals("王二", ((TextView) actors.getChildAt(0).findViewById(R.id.actor_rv_item_tv_name)).getText().toString());
        assertEquals("", ageShown(actors));

        // This entry switches to tab 3 inside the activity instead of opening a screen.
        click(main, R.id.main_lin_item_zhoubian);
        assertShown(main, 3);
        // The activity's findViewById searches its whole window, so fragment views such as the
        // rank link are reachable through main.
        click(main, R.id.hot_tv_rank_more);
        nextStarted(RankActivity.class);
        click(main, R.id.hot_img_search);
        nextStarted(SearchActivity.class);
    }

    private static String ageShown(RecyclerView actors) {
        return ((TextView) actors.getChildAt(0).findViewById(R.id.actor_rv_item_tv_age)).getText().toString();
    }

    @Test
    public void artistsTabFiltersByProfessionSortsPicksACityAndPages() {
        artist("13900000002", "林一", "演员", "北京");
        artist("13900000003", "王二", "模特", "上海");
        Seed me = new Seed("13900000001");
        me.form("app/user/start", map("target", "1"));
        MainActivity main = openMain(me);
        click(main, TABS[1]);
        View actors = tab(main, 1).getView();
        TabLayout tabs = actors.findViewById(R.id.main_tablayout);
        waitFor("the artists", () -> list(actors, R.id.main_recyclerview).getData().size() == 2);
        // The default tab is the first one, and it lists 林一 before 王二.
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("林一", ((ActorListBean.ListBean) list(actors, R.id.main_recyclerview).getData().get(0)).getRealname());

        click(main, R.id.actor_tv_sort);
        // Row 1 of the sort popup is the newest-first choice. After it, 王二, the later user, heads
        // the list and the sort label changes.
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.actor_pop_recyclerview), 1);
        waitFor("the newest first", () -> list(actors, R.id.main_recyclerview).getData().size() == 2
                && "王二".equals(((ActorListBean.ListBean) list(actors, R.id.main_recyclerview).getData().get(0)).getRealname()));
        assertEquals("最新", ((TextView) actors.findViewById(R.id.actor_tv_sort)).getText().toString());

        selectTab(tabs, "模特");
        // Only one seeded artist has the 模特 profession.
        waitFor("the models", () -> list(actors, R.id.main_recyclerview).getData().size() == 1);

        // Tab 0 is selected again, and a tap before its answer must open nothing.
        tapTopRowBeforeTheAnswer(actors.findViewById(R.id.main_recyclerview), tabs.getTabAt(0));
        click(main, R.id.actor_tv_area);
        // The city dialog's list is found by class, the first RecyclerView in its view tree.
        RecyclerView cities = (RecyclerView) findByClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        waitFor("the cities", () -> cities.getAdapter().getItemCount() > 1);
        // Every position is tried, because the row reading 北京 can sit anywhere; tapRowIfText taps
        // only that one.
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            tapRowIfText(cities, i, "北京");
        }
        waitFor("the Beijing artists", () -> list(actors, R.id.main_recyclerview).getData().size() == 1);
        assertEquals("北京", ((TextView) actors.findViewById(R.id.actor_tv_area)).getText().toString());
        tapRow(actors.findViewById(R.id.main_recyclerview), 0);
        // The Beijing row is 林一, the first user made in this test, whose id is expected to be 1.
        assertEquals(1, nextStarted(ActorDetailActivity.class).getIntExtra("actorId", 0));

        // The pull-up asks for page 2, and settle waits since there is no count to watch. A count
        // still at 1 shows the empty page added nothing and did not clear the list.
        drag(actors.findViewById(R.id.main_refresh), -400);
        Host.settle();
        assertEquals("page 2 is empty", 1, list(actors, R.id.main_recyclerview).getData().size());
    }

    /**
     * The search is depth-first, checking the root itself before its children in order. It returns
     * the first match, or null when none exists.
     */
    private static View findByClass(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByClass(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapRowIfText(RecyclerView list, int position, String text) {
        // The scroll and idle let the row at this position be bound. Rows still unbound, rows that
        // are not TextViews and rows with other text are left alone.
        list.scrollToPosition(position);
        Host.idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row != null && row.itemView instanceof TextView && text.contentEquals(((TextView) row.itemView).getText())) {
            row.itemView.performClick();
            Host.idle();
        }
    }

    @Test
    public void noticesAndNearbyTabsListTheirEntriesByKind() {
        Seed owner = new Seed("13900000002");
        // The notice and the entry belong to another user, so they show in the lists as anyone's
        // data would.
        owner.json("app/announce/save", map("id", "", "name", "夏日电影", "tag", "电影", "cityId", "110100"));
        owner.json("app/tdiscovery/save", map("title", "一号录音棚", "type", "录音棚", "address", "朝阳路1号"));
        MainActivity main = openMain(new Seed("13900000001"));
        click(main, TABS[2]);
        View notices = tab(main, 2).getView();
        waitFor("the notices", () -> list(notices, R.id.notice_recyclerview).getData().size() == 1);
        tapRow(notices.findViewById(R.id.notice_recyclerview), 0);
        // The single notice created here is expected to have id 1.
        assertEquals(1, nextStarted(NoticeDetailActivity.class).getIntExtra("noticeId", 0));
        // Only a 电影 notice exists, so after the 广告 filter answers the list must be empty.
        tapTopRowBeforeTheAnswer(notices.findViewById(R.id.notice_recyclerview), tab(notices.findViewById(R.id.notice_tablayout), "广告"));
        waitFor("no advert", () -> list(notices, R.id.notice_recyclerview).getData().isEmpty());

        click(main, TABS[3]);
        View nearby = tab(main, 3).getView();
        waitFor("the nearby entry", () -> list(nearby, R.id.find_recyclerview).getData().size() == 1);
        tapRow(nearby.findViewById(R.id.find_recyclerview), 0);
        // The single discovery entry is expected to have id 1.
        assertEquals(1, nextStarted(LocalDetailActivity.class).getIntExtra("localId", 0));
        // A second kind is chosen before the first one's answer came: only the second one's shows.
        TabLayout kinds = nearby.findViewById(R.id.find_tablayout);
        tab(kinds, "录音棚").select();
        tab(kinds, "影棚").select();
        Host.settle();
        // 影棚 has no entries, while a late answer for 录音棚 would bring back its one entry. An empty
        // list shows the earlier answer was dropped.
        assertTrue(list(nearby, R.id.find_recyclerview).getData().isEmpty());
    }

    private static TabLayout.Tab tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab with a custom TextView is matched by that view's text, and any other tab by
            // its own text. No match throws AssertionError.
            CharSequence text = custom instanceof TextView ? ((TextView) custom).getText() : tabs.getTabAt(i).getText();
            if (name.contentEquals(text)) {
                return tabs.getTabAt(i);
            }
        }
        throw new AssertionError("no tab " + name);
    }

    private static void selectTab(TabLayout tabs, String name) {
        tab(tabs, name).select();
        Host.idle();
    }

    @Test
    public void mineTabShowsTheUsersDataAndOpensEachEntry() {
        Seed me = new Seed("13900000001");
        me.json("app/user/modify", map("realname", "小艺", "professionTag", "演员", "signature", "你好"));
        MainActivity main = openMain(me);
        click(main, TABS[4]);
        View mine = tab(main, 4).getView();
        waitFor("my data", () -> "小艺".contentEquals(((TextView) mine.findViewById(R.id.mine_tv_nickname)).getText()));
        assertEquals("你好", ((TextView) mine.findViewById(R.id.mine_tv_sign)).getText().toString());

        // Each pair gives a view to tap and the activity that must start next. They are checked in
        // order, so a tap that starts nothing or starts another screen fails at that entry.
        Object[][] entries = {
                {R.id.mine_img_message, MessageActivity.class}, {R.id.mine_lin_woshiyiren, ActorDetailActivity.class},
                {R.id.mine_lin_zhoubian, PutLocalActivity.class}, {R.id.mine_lin_collection, CollectionActivity.class},
                {R.id.mine_lin_wallet, WalletActivity.class}, {R.id.mine_lin_tonggao, MyNoticeActivity.class},
                {R.id.mine_lin_fabu_tonggao, PullNoticeActivity.class}, {R.id.mine_lin_renzheng, MyAuthActivity.class},
                {R.id.mine_lin_wodeshenqing, MyApplyActivity.class}, {R.id.mine_lin_kefu, ChatActivity.class},
                {R.id.mine_img_edit, PersonalMsgActivity.class}, {R.id.mine_lin_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            @SuppressWarnings("unchecked")
            Intent opened = nextStarted((Class<? extends android.app.Activity>) entry[1]);
            // Some entries also carry extras. The own-profile detail carries isSelf, the wallet
            // carries the balance, and the chat carries the help desk name. The -1 default makes a
            // missing balance extra fail instead of passing as 0.
            if (entry[1] == ActorDetailActivity.class) {
                assertTrue(opened.getBooleanExtra("isSelf", false));
            } else if (entry[1] == WalletActivity.class) {
                assertEquals(0, opened.getDoubleExtra("balance", -1), 0);
            } else if (entry[1] == ChatActivity.class) {
                assertEquals("helpdesk_user", opened.getStringExtra("chat_name_key"));
            }
        }
        // Once the user owns a discovery entry, the same row opens that entry's detail with isSelf
        // instead of the publish screen.
        me.json("app/tdiscovery/save", map("title", "一号录音棚", "type", "录音棚", "address", "朝阳路1号"));
        click(main, R.id.mine_lin_zhoubian);
        assertTrue(nextStarted(LocalDetailActivity.class).getBooleanExtra("isSelf", false));
    }

    @Test
    public void permissionsAreAskedAndALocationFixReachesTheQueries() {
        for (String name : new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}) {
            // Both permissions are registered as dangerous, so the app must ask for them at run
            // time and a request is recorded.
            android.content.pm.PermissionInfo dangerous = new android.content.pm.PermissionInfo();
            dangerous.name = name;
            dangerous.protectionLevel = android.content.pm.PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(dangerous);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Enabling GPS lets the app's location updates come from the provider that
        // simulateLocation feeds below.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = openMain(new Seed("13900000001"));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED, so every asked
        // permission is reported granted to the activity.
        int[] granted = new int[asked.length];
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The fix goes to the registered listeners, and the idle runs any posted work. The app
        // must then have stored both coordinates in ShareUtil, compared within 0.001.
        shadowOf(manager).simulateLocation(fix);
        Host.idle();
        assertEquals(39.9, ShareUtil.getLatitude(), 0.001);
        assertEquals(116.4, ShareUtil.getLongitude(), 0.001);
        // The request must cover both camera and fine location; other asked permissions are
        // allowed.
        assertTrue(java.util.Arrays.asList(asked).containsAll(java.util.Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION)));
    }
}
