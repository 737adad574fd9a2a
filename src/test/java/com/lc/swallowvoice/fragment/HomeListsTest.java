package com.lc.swallowvoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.http.AsyCallBack;
import com.lc.swallowvoice.BasePreferences;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.CityLocationActivity;
import com.lc.swallowvoice.activity.RankingListActivity;
import com.lc.swallowvoice.api.SignInPost;
import com.lc.swallowvoice.bean_entity.MyCollectLiveData;
import com.lc.swallowvoice.bean_entity.SearchUserItem;
import com.lc.swallowvoice.dialog.SignInDialog;
import com.lc.swallowvoice.eventbus.CityEvent;
import com.lc.swallowvoice.httpresult.SignInResult;
import com.lc.swallowvoice.utils.DateTimeUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInServer;

/**
 * The home tab's jobs whose screens are in the build, against the stand-in backend. HomeFragment, its room-list
 * tabs and the search screens open rooms through IntentWrap, which is not in the build yet: these jobs start the
 * page HomeFragment or the search screens would show.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    private StandInServer server;
    private BasePreferences prefs;

    /** A screen showing one page, as HomeFragment and SearchResultActivity show theirs. */
    public static class Host extends AppActivity {
        static Fragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            NavigationManagerFactory.createV4(this, android.R.id.content).show(page);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("swallowvoice.server", server.url());
        prefs = MyApplication.basePreferences;
    }

    @After
    public void tearDown() {
        System.clearProperty("swallowvoice.server");
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void login(String nickname) {
        Map<String, Object> u = server.addUser("139" + Math.abs(nickname.hashCode() % 100000000), "pw", nickname);
        prefs.saveToken(server.loginToken(u));
        prefs.saveMemberId(String.valueOf(u.get("id")));
    }

    private static Host host(Fragment page) {
        Host.page = page;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Clicks a view of a list row, once the list has laid the row out. */
    private static void clickInRow(RecyclerView rv, int position, int id) throws InterruptedException {
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (row.getId() == id ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void followingTabShowsFollowedRooms() throws Exception {
        login("Fay");
        for (String live : new String[]{"203", "215"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", prefs.readMemberId());
            row.put("live_id", live);
            server.insert("collections", row);
        }
        Host host = host(new HomeAttentionFragment());
        RecyclerView followed = host.findViewById(R.id.rv_attention);
        waitFor(() -> count(followed) == 2);
        assertEquals("我的关注（2）", text(host, R.id.my_collect_num_tv));
        assertEquals("派对·开黑车队", ((MyCollectLiveData) adapter(followed).getData().get(0)).live.title);
        assertEquals("215", ((MyCollectLiveData) adapter(followed).getData().get(1)).live_id);
        waitFor(() -> count(host.findViewById(R.id.recommended_rv)) == 3);
    }

    @Test
    public void chooseACityFromTheLetterList() throws Exception {
        CityListener listener = new CityListener();
        EventBus.getDefault().register(listener);
        try {
            CityLocationActivity city = Robolectric.buildActivity(CityLocationActivity.class).setup().get();
            RecyclerView letters = city.findViewById(R.id.rv_city);
            assertEquals(1 + 18, letters.getAdapter().getItemCount());
            // touch "B" on the letter bar (#, A, B, ... Z): the list scrolls to B's cities (row 0 is the header)
            View bar = city.findViewById(R.id.quickIndexBar);
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 2.5f / 27, 0));
            waitFor(() -> letters.findViewHolderForAdapterPosition(2) != null);
            RecyclerView cities = letters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_city);
            clickInRow(cities, 0, R.id.tv_city);
            assertTrue(city.isFinishing());
            assertEquals("北京市", prefs.getSwitchCity());
            assertEquals("北京市", listener.chosen.city);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Where the nearby tab hears the chosen city. */
    public static class CityListener {
        CityEvent chosen;

        @Subscribe
        public void onCityEvent(CityEvent event) {
            chosen = event;
        }
    }

    @Test
    public void searchUsersAndFollowOne() throws Exception {
        login("Gus");
        Map<String, Object> dj = server.addUser("13911112222", "pw", "夜聊达人");
        server.addUser("13911113333", "pw", "Zed");
        Bundle keyword = new Bundle();
        keyword.putString("keyword", "夜聊");
        SearchUserFragment page = new SearchUserFragment();
        page.setArguments(keyword);
        Host host = host(page);
        RecyclerView users = host.findViewById(R.id.rv_search_user);
        waitFor(() -> count(users) == 1);
        assertEquals("夜聊达人", ((SearchUserItem) adapter(users).getData().get(0)).nickname);
        clickInRow(users, 0, R.id.tv_follow);
        waitFor(() -> !server.find("follows", "user_id", prefs.readMemberId(), "follow_id", dj.get("id")).isEmpty());
        waitFor(() -> users.findViewHolderForAdapterPosition(0) != null
                && "已关注".equals(((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow)).getText().toString()));
        assertEquals("夜聊", server.find("search_history", "user_id", prefs.readMemberId()).get(0).get("text"));
    }

    @Test
    public void rankingsSwitchBetweenCharmWealthAndPeriods() throws Exception {
        login("Hal");
        Map<String, Object> ann = server.addUser("13922220001", "pw", "Ann");
        Map<String, Object> bo = server.addUser("13922220002", "pw", "Bo");
        Map<String, Object> cy = server.addUser("13922220003", "pw", "Cy");
        Map<String, Object> di = server.addUser("13922220004", "pw", "Di");
        gift(cy, ann, "201", 100, 0);
        gift(di, bo, "202", 300, 10);

        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        waitFor(() -> "Ann".equals(text(ranking, R.id.rank_top_nickname1)));
        assertEquals(1, count(ranking.findViewById(R.id.rv_ranking_zb)));

        ranking.findViewById(R.id.tv_rank_month).performClick();
        waitFor(() -> "Bo".equals(text(ranking, R.id.rank_top_nickname1)) && "Ann".equals(text(ranking, R.id.rank_top_nickname2)));

        ranking.findViewById(R.id.rb3).performClick();
        waitFor(() -> "Di".equals(text(ranking, R.id.rank_top_nickname1)) && "Cy".equals(text(ranking, R.id.rank_top_nickname2)));
        assertEquals(2, count(ranking.findViewById(R.id.rv_ranking_gx)));

        ranking.findViewById(R.id.tv_rank_day).performClick();
        waitFor(() -> "Cy".equals(text(ranking, R.id.rank_top_nickname1)) && count(ranking.findViewById(R.id.rv_ranking_gx)) == 1);

        ranking.findViewById(R.id.rb2).performClick();
        waitFor(() -> "派对·夜聊电台".equals(text(ranking, R.id.rank_top_nickname1)));
    }

    private void gift(Map<String, Object> from, Map<String, Object> to, String live, int price, int daysAgo) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", from.get("id"));
        row.put("to_user_id", to.get("id"));
        row.put("live_id", live);
        row.put("price", price);
        server.insert("gift_logs", row).put("createtime", System.currentTimeMillis() / 1000 - daysAgo * 24L * 3600);
    }

    @Test
    public void dailySignInShowsTheDialogAndSignsOnceADay() throws Exception {
        login("Ivy");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // what HomeFragment does on start when the user has not seen the dialog today
        SignInResult[] info = new SignInResult[1];
        SignInPost post = new SignInPost(new AsyCallBack<SignInResult>() {
            @Override
            public void onSuccess(String toast, int type, SignInResult result) {
                info[0] = result;
            }
        });
        post.execute(false);
        waitFor(() -> info[0] != null);
        Dialog dialog = new SignInDialog(screen, info[0]);
        dialog.show();
        TextView sign = dialog.findViewById(R.id.tv_sign);
        assertEquals("立即签到", sign.getText().toString());
        assertEquals("100钻石", ((TextView) dialog.findViewById(R.id.tv_sign_num7)).getText().toString());

        sign.performClick();
        waitFor(() -> "今天已签到".equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        assertEquals("连续签到1天", ((TextView) dialog.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(1, server.find("sign_ins", "user_id", prefs.readMemberId()).size());
        dialog.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(DateTimeUtils.getTodayStr(), prefs.readDate());
    }
}
