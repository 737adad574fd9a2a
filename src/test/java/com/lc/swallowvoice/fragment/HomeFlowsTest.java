/*
 * Runs the home tab's user journeys in Robolectric. Host shows HomeFragment; each test clicks
 * through its sub-tabs, lists and the screens they start, then checks what the views show and what
 * the server stored. The inherited helpers (login, click, next, nextIntent, waitFor, insert, row,
 * text, prefs, server) are combined here with local ones. These find a view inside a given
 * sub-tab, count adapter rows, pick the visible page of a paged screen, trigger load-more and
 * click inside a list row. The sign-in test shows that once today's date is saved in preferences,
 * a new home start opens no sign-in dialog, so the other logged-in flows save it before opening
 * home.
 */
package com.lc.swallowvoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.CityLocationActivity;
import com.lc.swallowvoice.activity.LivingListActivity;
import com.lc.swallowvoice.activity.RankingListActivity;
import com.lc.swallowvoice.activity.SearchActivity;
import com.lc.swallowvoice.activity.SearchResultActivity;
import com.lc.swallowvoice.bean_entity.LiveItem;
import com.lc.swallowvoice.bean_entity.MyCollectLiveData;
import com.lc.swallowvoice.bean_entity.SearchUserItem;
import com.lc.swallowvoice.dialog.SignInDialog;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.voiceroom.MyRoomActivity;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab's jobs, run from HomeFragment through the screens it leads to, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowsTest extends FlowTest {

    /** The main screen's part that holds the home tab. */
    public static class Host extends AppActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Puts HomeFragment in the content view; in() later finds its sub-tabs by using each
            // sub-tab's class name as the fragment tag.
            NavigationManagerFactory.createV4(this, android.R.id.content).show(HomeFragment.class);
        }
    }

    @Before
    public void setUp() {
        // utilcode keeps the Application of the first test that used it
        Utils.init(RuntimeEnvironment.getApplication());
    }

    // ------------------------------------------------------------------ helpers

    private static Host home() {
        // setup() takes the activity through create, start and resume; idling the main looper
        // afterwards lets posted fragment work run before the test looks for views.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** A view inside one of the home tab's sub-tabs (several share ids). */
    private static <T extends View> T in(Activity host, Class<? extends Fragment> tab, int id) {
        // Throws a NullPointerException if no fragment of that class was added under its
        // class-name tag, and requireView fails if it has no view yet.
        Fragment f = ((AppActivity) host).getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f.requireView().findViewById(id);
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as 0, so waitFor conditions can poll before the
        // fragment binds it. Any adapter that is set is assumed to be a BaseQuickAdapter.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** The shown page of that class in a screen that shows one page at a time. */
    private static View shown(AppActivity a, Class<? extends Fragment> cls) {
        // Returns the first instance of the class that is not hidden, and fails the test when
        // every instance is hidden or none exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return f.requireView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Pulls the list up to its end, as the user does to load the next page. */
    private static void loadMore(SmartRefreshLayout srl) throws Exception {
        // Fails first if load-more is off, as it is once a list has loaded its last page.
        assertTrue(srl.isEnableLoadMore());
        // Calls the private load-more listener directly through reflection, which runs the page
        // load without simulating a drag. The field is looked up on the com.scwang.smart
        // SmartRefreshLayout class, where it is declared.
        Field f = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(srl)).onLoadMore(srl);
    }

    /** Clicks a view of a list row, once the list has laid the row out. */
    private static void clickInRow(RecyclerView rv, int position, int id) throws InterruptedException {
        // Rows exist only after the RecyclerView lays them out, so the holder is awaited before it
        // is read. If the row view itself carries the id, the row is clicked rather than a child.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(row.getId() == id ? row : row.findViewById(id));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void recommendedAndPartyListsLoadAndPage() throws Exception {
        Host host = home();
        RecyclerView recommended = in(host, HomeRecommendFragment.class, R.id.recommended_rv);
        RecyclerView hot = in(host, HomeRecommendFragment.class, R.id.hot_rv);
        // First page: 4 recommended rooms and 10 hot rooms; one loadMore appends 10 more, making
        // 20.
        waitFor(() -> count(recommended) == 4 && count(hot) == 10);
        loadMore(in(host, HomeRecommendFragment.class, R.id.home_swipeRefreshLayout));
        waitFor(() -> count(hot) == 20);
        assertEquals(4, count(in(host, HomeRecommendFragment.class, R.id.rv_home_category)));

        // rb3 switches to the party sub-tab, which has its own refresh layout with the same id as
        // the recommend sub-tab.
        click(host.findViewById(R.id.rb3));
        assertTrue(in(host, HomePartyFragment.class, R.id.home_swipeRefreshLayout).isShown());
        RecyclerView parties = in(host, HomePartyFragment.class, R.id.hot_party_rv);
        SmartRefreshLayout partySrl = in(host, HomePartyFragment.class, R.id.home_swipeRefreshLayout);
        // Party paging: 10 rows, then one load-more adds only 4, giving 14, after which load-more
        // is off.
        waitFor(() -> count(parties) == 10 && count(in(host, HomePartyFragment.class, R.id.recommended_party_rv)) == 4);
        loadMore(partySrl);
        waitFor(() -> count(parties) == 14);
        assertFalse(partySrl.isEnableLoadMore());
        for (Object o : adapter(parties).getData()) {
            assertEquals("3", ((LiveItem) o).type_data);
        }

        // 推荐派对's 更多 lists every room type: a personal room there opens as one
        login("13900000205", "Kim");
        // Saved before home is shown again, so the daily sign-in dialog does not open over the
        // list.
        prefs.saveDate(DateTimeUtils.getTodayStr());
        click(host.findViewById(R.id.rb2));
        click(in(host, HomeRecommendFragment.class, R.id.recommended_layout));
        LivingListActivity all = next(host, LivingListActivity.class);
        // Row 4 of the full list is a personal room, and its id reaches MyRoomActivity as a
        // one-element list.
        click(row(all.findViewById(R.id.live_recyclerView), 4));
        assertEquals("[215]", nextIntent(all, MyRoomActivity.class).getStringArrayListExtra(IntentWrap.KEY_ROOM_IDS).toString());
    }

    @Test
    public void followingTabShowsFollowedRooms() throws Exception {
        login("13900000201", "Fay");
        prefs.saveDate(DateTimeUtils.getTodayStr());
        for (String live : new String[]{"203", "215"}) {
            // Follows two rooms for the logged-in member by writing collections rows on the server
            // directly.
            insert("collections", "user_id", prefs.readMemberId(), "live_id", live);
        }
        for (String anchor : new String[]{"Ann", "Bo", "Cy"}) { // users who own rooms: the recommended anchors
            // The empty phone is enough here: these users only need to exist as room owners.
            insert("lives", "user_id", server.addUser("", "pw", anchor).get("id"), "title", anchor + "的房间");
        }
        Host host = home();
        click(host.findViewById(R.id.rb4));
        RecyclerView followed = in(host, HomeAttentionFragment.class, R.id.rv_attention);
        // The followed list keeps the insert order: the header counts 2, the first row carries its
        // live's title and the second its live_id.
        waitFor(() -> count(followed) == 2);
        assertEquals("我的关注（2）", text(in(host, HomeAttentionFragment.class, R.id.my_collect_num_tv)));
        assertEquals("派对·开黑车队", ((MyCollectLiveData) adapter(followed).getData().get(0)).live.title);
        assertEquals("215", ((MyCollectLiveData) adapter(followed).getData().get(1)).live_id);
        waitFor(() -> count(in(host, HomeAttentionFragment.class, R.id.recommended_rv)) == 3);
        // Tapping the second followed row opens that one room.
        click(row(followed, 1));
        assertEquals("[215]", nextIntent(host, MyRoomActivity.class).getStringArrayListExtra(IntentWrap.KEY_ROOM_IDS).toString());
    }

    @Test
    public void nearbyAsksForLocationThenListsTheChosenCity() throws Exception {
        Host host = home();
        click(host.findViewById(R.id.rb1));
        // Choosing the nearby tab first starts utilcode's UtilsTransActivity for the location
        // request; the test only checks that it started and never answers it.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ask);
        assertTrue(ask.getComponent().getClassName(), ask.getComponent().getClassName().contains("UtilsTransActivity"));

        // The city label opens the chooser independently of the location request.
        in(host, NearbyFragment.class, R.id.tv_choose_city).performClick();
        CityLocationActivity city = next(host, CityLocationActivity.class);
        RecyclerView letters = city.findViewById(R.id.rv_city);
        // touch "B" on the letter bar (#, A, B, ... Z): the list scrolls to B's cities (row 0 is the header)
        View bar = city.findViewById(R.id.quickIndexBar);
        // The bar is split into 27 equal cells (# and A to Z), so B is cell 2, spanning 2/27 to
        // 3/27 of the height. A touch at 2.5/27 hits its centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 2.5f / 27, 0));
        waitFor(() -> letters.findViewHolderForAdapterPosition(2) != null);
        // Each letter row nests its own RecyclerView of cities, found by the same id as the outer
        // list.
        RecyclerView cities = letters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_city);
        clickInRow(cities, 0, R.id.tv_city);
        assertTrue(city.isFinishing());
        assertEquals("北京市", prefs.getSwitchCity());

        // Back on home, both the label and all 8 listed rooms follow the chosen city.
        assertEquals("北京市", text(in(host, NearbyFragment.class, R.id.tv_choose_city)));
        RecyclerView rooms = in(host, NearbyFragment.class, R.id.rv_nearby);
        waitFor(() -> count(rooms) == 8);
        for (Object o : adapter(rooms).getData()) {
            assertEquals("北京市", ((LiveItem) o).city);
        }
    }

    @Test
    public void searchUsersAndRoomsFollowAndKeepHistory() throws Exception {
        login("13900000202", "Gus");
        prefs.saveDate(DateTimeUtils.getTodayStr());
        Map<String, Object> dj = server.addUser("13911112222", "pw", "夜聊达人");
        insert("lives", "user_id", dj.get("id"), "title", "达人的房间"); // the one user who owns a room: the hot anchor
        Host host = home();
        host.findViewById(R.id.iv_home_search).performClick();
        // SearchActivity gets its own controller from the started intent so the test can later
        // pause and resume it.
        ActivityController<SearchActivity> searchPage = Robolectric.buildActivity(SearchActivity.class,
                nextIntent(host, SearchActivity.class)).setup();
        SearchActivity search = searchPage.get();
        RecyclerView hotAnchors = search.findViewById(R.id.search_hot_rv);
        waitFor(() -> count(hotAnchors) == 1);

        ((TextView) search.findViewById(R.id.search_et)).setText("夜聊");
        // title_right_img submits the text typed into search_et.
        search.findViewById(R.id.title_right_img).performClick();
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView users = shown(result, SearchUserFragment.class).findViewById(R.id.rv_search_user);
        waitFor(() -> count(users) == 1);
        // Following writes a follows row first; the button text changes only when the row rebinds,
        // so the server and the row are polled separately.
        clickInRow(users, 0, R.id.tv_follow);
        waitFor(() -> !server.find("follows", "user_id", prefs.readMemberId(), "follow_id", dj.get("id")).isEmpty());
        waitFor(() -> users.findViewHolderForAdapterPosition(0) != null
                && "已关注".equals(text(users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow))));

        // rb2 shows the room results page, whose list reuses the user list's view id.
        click(result.findViewById(R.id.rb2));
        RecyclerView roomList = shown(result, SearchLiveFragment.class).findViewById(R.id.rv_search_user);
        waitFor(() -> count(roomList) == 2);
        // Following the first room row adds a collection for live 201.
        clickInRow(roomList, 0, R.id.tv_follow);
        waitFor(() -> !server.find("collections", "user_id", prefs.readMemberId(), "live_id", "201").isEmpty());

        // Pausing and resuming the search page makes it show its history again, which must now
        // hold the one query typed.
        searchPage.pause().resume();
        RecyclerView history = search.findViewById(R.id.rv_search);
        waitFor(() -> count(history) == 1);
        assertEquals("夜聊", text(search.findViewById(R.id.item_history_search_tv)));

        // tapping the hot anchor searches their name and finds them
        click(row(hotAnchors, 0));
        // The hot anchor tap opens a second SearchResultActivity, started from the search page.
        RecyclerView found = shown(next(search, SearchResultActivity.class), SearchUserFragment.class).findViewById(R.id.rv_search_user);
        waitFor(() -> count(found) == 1);
        assertEquals(String.valueOf(dj.get("id")), ((SearchUserItem) adapter(found).getData().get(0)).id);
    }

    @Test
    public void rankingsSwitchBetweenCharmWealthAndPeriods() throws Exception {
        login("13900000203", "Hal");
        prefs.saveDate(DateTimeUtils.getTodayStr());
        Map<String, Object> ann = server.addUser("13922220001", "pw", "Ann");
        Map<String, Object> bo = server.addUser("13922220002", "pw", "Bo");
        Map<String, Object> cy = server.addUser("13922220003", "pw", "Cy");
        Map<String, Object> di = server.addUser("13922220004", "pw", "Di");
        // cy gives ann 100 today, and di gives bo 300 ten days ago. The opening period leaves out
        // the older gift, so ann leads alone with one row.
        gift(cy, ann, "201", 100, 0);
        gift(di, bo, "202", 300, 10);

        Host host = home();
        host.findViewById(R.id.tv_bangdan).performClick();
        RankingListActivity ranking = next(host, RankingListActivity.class);
        waitFor(() -> "Ann".equals(text(ranking.findViewById(R.id.rank_top_nickname1))));
        assertEquals(1, count(ranking.findViewById(R.id.rv_ranking_zb)));

        // Month: the ten-day-old gift counts too, so bo (300) ranks above ann (100).
        ranking.findViewById(R.id.tv_rank_month).performClick();
        waitFor(() -> "Bo".equals(text(ranking.findViewById(R.id.rank_top_nickname1))) && "Ann".equals(text(ranking.findViewById(R.id.rank_top_nickname2))));

        // rb3 ranks senders instead: di (300) over cy (100), two rows.
        ranking.findViewById(R.id.rb3).performClick();
        waitFor(() -> "Di".equals(text(ranking.findViewById(R.id.rank_top_nickname1))) && "Cy".equals(text(ranking.findViewById(R.id.rank_top_nickname2))));
        assertEquals(2, count(ranking.findViewById(R.id.rv_ranking_gx)));

        // Day: only today's gift from cy is left, so one row.
        ranking.findViewById(R.id.tv_rank_day).performClick();
        waitFor(() -> "Cy".equals(text(ranking.findViewById(R.id.rank_top_nickname1))) && count(ranking.findViewById(R.id.rv_ranking_gx)) == 1);

        // rb2 ranks rooms, so the top name is a room title.
        ranking.findViewById(R.id.rb2).performClick();
        waitFor(() -> "派对·夜聊电台".equals(text(ranking.findViewById(R.id.rank_top_nickname1))));
    }

    /**
     * Writes a gift_log row, then sets createtime in Unix seconds pushed back by whole days. For
     * example, daysAgo 10 subtracts 864000. The 24L keeps the product in long arithmetic.
     */
    private void gift(Map<String, Object> from, Map<String, Object> to, String live, int price, int daysAgo) {
        insert("gift_log", "user_id", from.get("id"), "anchor_id", to.get("id"), "live_id", live, "all_price", price)
                .put("createtime", System.currentTimeMillis() / 1000 - daysAgo * 24L * 3600);
    }

    @Test
    public void dailySignInShowsTheDialogAndSignsOnceADay() throws Exception {
        login("13900000204", "Ivy");
        home();
        // No date is saved here, so starting home shows the sign-in dialog on its own.
        waitFor(() -> signInDialogs().size() == 1 && signInDialogs().get(0).isShowing());
        Dialog dialog = signInDialogs().get(0);
        TextView sign = dialog.findViewById(R.id.tv_sign);
        assertEquals("立即签到", sign.getText().toString());
        assertEquals("100钻石", text(dialog.findViewById(R.id.tv_sign_num7)));

        sign.performClick();
        // Signing in updates the open dialog in place, disables the button and stores one sign_ins
        // row.
        waitFor(() -> "今天已签到".equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        assertEquals("连续签到1天", text(dialog.findViewById(R.id.tv_day)));
        assertEquals(1, server.find("sign_ins", "user_id", prefs.readMemberId()).size());
        // Today's date is checked only after closing the dialog and idling the looper.
        dialog.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DateTimeUtils.getTodayStr(), prefs.readDate());

        // the next start the same day asks no more; the coin button still shows today's state
        Host again = home();
        // Waiting for the hot list confirms the second home finished loading before the dialog
        // count is checked.
        waitFor(() -> count(in(again, HomeRecommendFragment.class, R.id.hot_rv)) == 10);
        assertEquals(1, signInDialogs().size());
        // The coin button opens a new dialog on demand that already shows today's signed state.
        again.findViewById(R.id.iv_jinbi).performClick();
        waitFor(() -> signInDialogs().size() == 2 && signInDialogs().get(1).isShowing());
        assertEquals("今天已签到", text(signInDialogs().get(1).findViewById(R.id.tv_sign)));
    }

    /**
     * Keeps only SignInDialog instances from the dialogs shown so far, in show order, so index 1
     * is the second one opened.
     */
    private static List<Dialog> signInDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SignInDialog) {
                out.add(d);
            }
        }
        return out;
    }
}
