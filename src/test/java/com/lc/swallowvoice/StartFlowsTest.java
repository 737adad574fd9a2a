/*
 * Drives the launcher, agreement, guide, main tabs, version check and settings against the
 * StandInServer that FlowTest starts for each test. Tests start screens, follow the intents they
 * fire with next, tap with click and wait for server replies with waitFor or settle, then check
 * screens, toasts, dialogs and saved preferences. agreedMain saves the agreement and guide flags,
 * so a test can begin on the main screen.
 */
package com.lc.swallowvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.activity.ChangeBindPhoneActivity;
import com.lc.swallowvoice.activity.FeedBackActivity;
import com.lc.swallowvoice.activity.LoginNewActivity;
import com.lc.swallowvoice.activity.SetEditPwActivity;
import com.lc.swallowvoice.activity.SettingActivity;
import com.lc.swallowvoice.activity.WebActivity;
import com.lc.swallowvoice.fragment.DynamicFragment;
import com.lc.swallowvoice.fragment.HomeFragment;
import com.lc.swallowvoice.fragment.HomeRecommendFragment;
import com.lc.swallowvoice.fragment.MessageFragment;
import com.lc.swallowvoice.fragment.MyFragment;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the main screen: launcher, agreement, guide, the four tabs, the version check, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowsTest extends FlowTest {

    // ------------------------------------------------------------------ helpers

    /** The tab fragment the main screen shows. */
    static Fragment shownTab(FragmentActivity main) {
        // Tab fragments stay added when the user switches away from them; the shown one is the
        // first added, not hidden fragment in container_fl, or null if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.container_fl) {
                return f;
            }
        }
        return null;
    }

    /** The texts a view tree shows. */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A view that is not visible, whether invisible or gone, adds nothing, and neither does
        // any view below it.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(text(v));
        }
        // Children go in index order, so texts come depth-first, parent before children.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }

    static void pressBack(Activity a) {
        // Activity starts tracking back on the down event and calls onBackPressed on the up event,
        // so both are sent; idling then runs what the press posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** The "me" tab's view, its list (header, rows, footer) laid out. */
    static View meTab(MainNavigationActivity main) throws InterruptedException {
        // row waits for a first row and lays the list out at 1080 by 1920, so the header's views
        // are bound.
        View my = shownTab(main).requireView();
        row(my.findViewById(R.id.my_recyclerView), 0);
        return my;
    }

    private static MainNavigationActivity agreedMain() {
        MyApplication.basePreferences.saveIsAgreement(true);
        MyApplication.basePreferences.saveIsGuide(true);
        return start(MainNavigationActivity.class, new Intent());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstStartAgreementGuideMainThenStraightToMain() throws Exception {
        // The first splash is refused: the privacy link opens the web page, then cancel finishes
        // the splash with nothing saved.
        SplashActivity refused = start(SplashActivity.class, new Intent());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.findViewById(R.id.agreement_tv2));
        // next passes over other started intents; the title extra tells which page was opened.
        assertEquals("隐私政策", next(refused, WebActivity.class).getIntent().getStringExtra("title"));
        click(agreement.findViewById(R.id.agreement_cancel));
        assertTrue(refused.isFinishing());
        assertFalse(prefs.readIsAgreement());

        // Since the refusal saved nothing, a new splash shows the dialog again.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agreement));
        assertTrue(prefs.readIsAgreement());
        GuideActivity guide = next(splash, GuideActivity.class);
        click(guide.findViewById(R.id.help_btn));
        assertTrue(guide.isFinishing());
        assertTrue(prefs.readIsGuide());
        next(guide, MainNavigationActivity.class);

        // a long left swipe on the last page leaves the guide too
        GuideActivity again = start(GuideActivity.class, new Intent());
        View pager = again.findViewById(R.id.jazzy_pager);
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(2, false);
        long t = SystemClock.uptimeMillis();
        // The finger moves from x 300 to x 20 within 100 ms: a 280 pixel swipe to the left.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 100, 0));
        next(again, MainNavigationActivity.class);

        // With the agreement saved, the third splash finishes at once and opens no dialog, so the
        // latest dialog stays this one.
        Dialog before = ShadowDialog.getLatestDialog();
        SplashActivity second = start(SplashActivity.class, new Intent());
        assertTrue(second.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
        next(second, MainNavigationActivity.class);
        // With no user logged in, the main screen's first requests must not end in the
        // expired-login toast.
        settle();
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void theFourTabsAndTheUnreadBadge() throws Exception {
        // A user with an IM token and one post of theirs, so each tab has data.
        Map<String, Object> me = login("13900001601", "Me");
        prefs.saveIMToken("im:" + me.get("id"));
        insert("moments", "user_id", me.get("id"), "text", "Hello from the feed", "enclosurefiles", "", "width", "0",
                "height", "0", "state_data", "1", "reason", "");

        MainNavigationActivity main = agreedMain();
        assertTrue(shownTab(main) instanceof HomeFragment);
        // The recommended list is looked up by its class name tag; waiting on its adapter waits
        // for the rooms to load.
        Fragment recommended = main.getSupportFragmentManager().findFragmentByTag(HomeRecommendFragment.class.getName());
        RecyclerView rooms = recommended.requireView().findViewById(R.id.recommended_rv);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);

        click(main.findViewById(R.id.main_radio2));
        assertTrue(shownTab(main) instanceof DynamicFragment);
        RecyclerView feed = shownTab(main).requireView().findViewById(R.id.rv_dynamic);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // row lays out the feed so that row 0 is bound.
        assertEquals("Hello from the feed", text(row(feed, 0).findViewById(R.id.tv_contact_content)));

        click(main.findViewById(R.id.ll_message));
        assertTrue(shownTab(main) instanceof MessageFragment);
        TextView badge = main.findViewById(R.id.tv_msg);
        // the IM stand-in is one per test run: earlier tests may have left messages for this user id
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
        // A second IM client, as another user, sends one private message, so the badge must grow
        // by one.
        RongCoreClient other = new RongCoreClient();
        other.open("im:friend", new Connected());
        other.sendMessage(ConversationType.PRIVATE, String.valueOf(me.get("id")), TextMessage.obtain("hi"), new Sent());
        waitFor(() -> String.valueOf(before + 1).equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(main.findViewById(R.id.main_radio4));
        assertTrue(shownTab(main) instanceof MyFragment);
        View my = meTab(main);
        // The nickname arrives with the profile reply, so the test waits for it.
        waitFor(() -> "Me".equals(text(my.findViewById(R.id.my_nickname_tv))));
        // the wallet and details buttons, shown by a picture, each lie over their word
        assertTrue(texts(my).containsAll(java.util.List.of("我的钱包", "明细")));
        // not verified: no 创建房间, and 成为主播 asks for the verification first
        waitFor(() -> my.findViewById(R.id.my_layout10).getVisibility() == View.GONE);
        // Without verification, my_layout9 gives only the toast instead of a new screen.
        click(my.findViewById(R.id.my_layout9));
        toast("请先完成实名认证,才可申请成为主播!");

        click(main.findViewById(R.id.main_radio1));
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void aProtectedActionLoggedOutOpensLoginThenGoesOn() throws Exception {
        // The user exists only on the server; nothing is saved locally, so the app starts logged
        // out.
        server.addUser("13900001602", "secret", "Ann");
        MainNavigationActivity main = agreedMain();
        click(main.findViewById(R.id.main_radio4));
        View my = meTab(main);
        assertEquals("登录/注册", text(my.findViewById(R.id.my_nickname_tv)));

        // The entry that opens settings when logged in opens the login screen when logged out.
        click(my.findViewById(R.id.my_layout4));
        LoginNewActivity login = next(main, LoginNewActivity.class);
        click(login.findViewById(R.id.login_check_layout));
        ((TextView) login.findViewById(R.id.loginac)).setText("13900001602");
        ((TextView) login.findViewById(R.id.login_pw)).setText("secret");
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        // The same me tab shows the new nickname after login, without being reopened.
        waitFor(() -> "Ann".equals(text(my.findViewById(R.id.my_nickname_tv))));

        // After login the same entry goes on to settings; meTab lays the refreshed list out first.
        click(meTab(main).findViewById(R.id.my_layout4));
        next(main, SettingActivity.class);
    }

    @Test
    public void theVersionCheckOffersANewerVersion() throws Exception {
        // Version 2 for both platforms must count as newer than the installed app, so the update
        // prompt opens.
        server.on("Common/version", false, c -> Map.of("android", "2", "ios", "2"));
        agreedMain();
        // The prompt is a framework AlertDialog, not the androidx one, so waiting on its class
        // skips dialogs of other types.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(texts(update.getWindow().getDecorView()).contains("版本更新啦！"));
    }

    @Test
    public void settingsPagesCacheCancelAccountLogOutAndBackTwiceToLeave() throws Exception {
        Map<String, Object> me = login("13900001603", "Me");
        MainNavigationActivity main = agreedMain();
        click(main.findViewById(R.id.main_radio4));
        click(meTab(main).findViewById(R.id.my_layout4));
        SettingActivity setting = next(main, SettingActivity.class);
        RecyclerView list = setting.findViewById(R.id.setting_recyclerView);

        // Settings rows are used by position: 1 privacy page, 4 feedback, 5 phone binding, 6
        // password, 8 cache, 9 account cancellation, 11 logout.
        click(row(list, 1));
        assertEquals("隐私政策", next(setting, WebActivity.class).getIntent().getStringExtra("title"));
        click(row(list, 4));
        next(setting, FeedBackActivity.class);
        assertEquals("绑定手机", text(row(list, 5).findViewById(R.id.item_setting_title)));
        click(row(list, 5));
        next(setting, ChangeBindPhoneActivity.class);
        click(row(list, 6));
        next(setting, SetEditPwActivity.class);
        click(row(list, 8));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());

        // log out: back on the main screen's first tab, logged out of the app and of IM
        prefs.saveIMToken("im:" + me.get("id"));
        // Saved just before logout so the asserts below show that logout empties them.
        prefs.savePhone("13900001603");
        click(row(list, 11));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv));
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getIMToken());
        assertEquals("", prefs.getPhone());
        assertTrue(setting.isFinishing());
        assertTrue(shownTab(main) instanceof HomeFragment);
        // A message sent after logout must leave the badge hidden, showing that the app left IM.
        RongCoreClient other = new RongCoreClient();
        other.open("im:friend", new Connected());
        other.sendMessage(ConversationType.PRIVATE, String.valueOf(me.get("id")), TextMessage.obtain("hi"), new Sent());
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg).getVisibility());
        click(main.findViewById(R.id.main_radio4));
        assertEquals("登录/注册", text(meTab(main).findViewById(R.id.my_nickname_tv)));

        // cancel the account
        login("13900001604", "Bo");
        // A second user logs in, and settings is opened directly to cancel the account.
        SettingActivity again = start(SettingActivity.class, new Intent());
        click(row(again.findViewById(R.id.setting_recyclerView), 9));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_logout_tv));
        // Cancellation is a server request, so the test waits for the cleared token and the
        // finished screen; afterwards the server no longer has the phone.
        waitFor(() -> prefs.getToken().isEmpty());
        waitFor(again::isFinishing);
        assertNull(server.userByPhone("13900001604"));

        // back twice leaves the app
        pressBack(main);
        // The first back press only shows this toast; the second, straight after, finishes the
        // main screen.
        assertEquals("再按一下退出燕语", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
