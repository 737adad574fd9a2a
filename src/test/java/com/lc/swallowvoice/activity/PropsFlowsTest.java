/*
 * Runs whole screen flows under Robolectric for the VIP, props, guard, nobility, guild,
 * room-management, task-centre and activity-centre pages, and checks both the views and the
 * backend records. Each test logs a user in with login, which returns that user's live record map.
 * Tests set balances or flags by writing into that map, and read results back from it or from
 * server.find. Asynchronous loads are awaited with waitFor before any view that depends on them is
 * read or clicked.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.MainNavigationActivity;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.bean_entity.MyMountDataItem;
import com.lc.swallowvoice.bean_entity.PayInfoData;
import com.lc.swallowvoice.dialog.OpenGuardDialog;
import com.lc.swallowvoice.dialog.ShareDialog;
import com.lc.swallowvoice.dialog.SignInDialog;
import com.lc.swallowvoice.dialog.UserInfoDialog;
import com.lc.swallowvoice.fragment.MyFragment;
import com.lc.swallowvoice.utils.MoneyUtils;
import com.lc.swallowvoice.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * VIP, props, guards, nobility, tasks, guild and anchor pages, run through the screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PropsFlowsTest extends FlowTest {

    /**
     * Casts the view to RecyclerView and its adapter to BaseQuickAdapter so a test can read the
     * loaded data list; any other view or adapter type throws ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void vipPackagesAndOpeningOneGoesToTheCashier() throws Exception {
        Map<String, Object> vic = login("13900000107", "Vic");
        VIPActivity vip = start(VIPActivity.class, null);
        View list = vip.findViewById(R.id.vip_recyclerView);
        // Three packages must be bound before row index 2, the third package, can be clicked.
        waitFor(() -> adapter(list).getData().size() == 3);
        // Selecting the third package (price "298") relabels the pay button with that price,
        // formatted by MoneyUtils.getYMoney.
        click(row(list, 2));
        assertEquals("立即开通 " + MoneyUtils.getYMoney("298"), text(vip.findViewById(R.id.pay_vip_tv)));
        click(vip.findViewById(R.id.pay_vip_tv));

        // The order exists before the cashier opens: its PayInfoData carries the vip_orders row id
        // as order_number.
        ShouYinTaiActivity cashier = next(vip, ShouYinTaiActivity.class);
        PayInfoData pay = (PayInfoData) cashier.getIntent().getSerializableExtra("payInfo");
        Map<String, Object> order = server.find("vip_orders", "user_id", vic.get("id")).get(0);
        assertEquals(String.valueOf(order.get("id")), pay.order_number);
        assertEquals("298", pay.price);
        // vip_id is stored as the string "3", the position of the chosen package in the list,
        // counted from one.
        assertEquals("3", order.get("vip_id"));

        // the cashier pays it as a recharge: Alipay's stand-in cancels, the order stays unpaid
        click(cashier.findViewById(R.id.pay_radio1));
        // Paying with the first payment option fails, so the order's paid flag keeps its initial
        // 0.
        click(cashier.findViewById(R.id.syt_pay_tv));
        toast("支付失败");
        assertEquals(0, order.get("paid"));

        // once paid (the test marks it: no payment is made here), the me tab shows the VIP and its end
        order.put("paid", 1);
        // A fresh main screen re-reads the user's VIP state after the order is marked paid.
        MainNavigationActivity main = start(MainNavigationActivity.class, null);
        // The fourth bottom radio shows the me tab, whose fragment is looked up by its class name
        // as tag.
        click(main.findViewById(R.id.main_radio4));
        View me = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).requireView();
        // The result is discarded; the call only waits until the me list has its first row, so the
        // VIP views are bound.
        row(me.findViewById(R.id.my_recyclerView), 0);
        // A paid VIP package shows 365 remaining days after its end date.
        waitFor(() -> text(me.findViewById(R.id.vip_time_tv)).endsWith("到期 | 剩余365天"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.vip_layout2).getVisibility());
    }

    @Test
    public void propsCentreNumbersAndMountsBuyOneThenUseItInMyMounts() throws Exception {
        // This user starts with 150 diamonds, which can pay for the 100-diamond mount but not the
        // 500 one.
        Map<String, Object> pat = login("13900000108", "Pat");
        pat.put("money", 150);
        PropsCenterActivity props = start(PropsCenterActivity.class, null);
        View mounts = props.findViewById(R.id.mount_recyclerView);
        // center_layout becomes visible once the props centre has loaded.
        waitFor(() -> props.findViewById(R.id.center_layout).getVisibility() == View.VISIBLE);
        waitFor(() -> adapter(props.findViewById(R.id.good_number_recyclerView)).getData().size() == 2); // after the VIP list
        assertEquals(3, adapter(props.findViewById(R.id.vip_recyclerView)).getData().size());
        // Two mounts are offered, and they are bought from the dialog that opens on a row click.
        assertEquals(2, adapter(mounts).getData().size());

        click(row(mounts, 1)); // 500 diamonds
        // The latest shown dialog is the buy dialog for the mount that was clicked.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("跑车", text(buy.findViewById(R.id.props_title_tv)));
        click(buy.findViewById(R.id.props_buy_tv));
        toast("余额不足");
        // The refused purchase leaves the balance exactly as set.
        assertEquals(150L, ((Number) pat.get("money")).longValue());
        click(row(mounts, 0)); // 100 diamonds
        click(ShadowDialog.getLatestDialog().findViewById(R.id.props_buy_tv));
        toast("购买成功");
        // 150 - 100 = 50 diamonds remain after buying the cheaper mount.
        assertEquals(50L, ((Number) pat.get("money")).longValue());

        click(props.findViewById(R.id.good_number_layout));
        GoodNumberListActivity numbers = next(props, GoodNumberListActivity.class);
        waitFor(() -> adapter(numbers.findViewById(R.id.goodnumber_recyclerView)).getData().size() == 2);

        click(props.findViewById(R.id.my_mount_layout));
        MyMountListActivity mine = next(props, MyMountListActivity.class);
        View list = mine.findViewById(R.id.my_mount_recyclerView);
        // Only the mount bought above is owned.
        waitFor(() -> adapter(list).getData().size() == 1);
        assertEquals("白马", text(row(list, 0).findViewById(R.id.item_my_mount_title_tv)));
        assertEquals("立即装扮", text(row(list, 0).findViewById(R.id.item_mount_type_tv)));
        click(row(list, 0));
        // Tapping an owned mount puts it to use; the item's is_usedata turns to 1 and its label
        // changes.
        waitFor(() -> ((MyMountDataItem) adapter(list).getItem(0)).is_usedata == 1);
        assertEquals("卸下", text(row(list, 0).findViewById(R.id.item_mount_type_tv)));
        // The server's my_mounts row agrees with the list item.
        assertEquals(1, server.find("my_mounts", "user_id", pat.get("id")).get(0).get("is_usedata"));
    }

    @Test
    public void openAGuardForAnAnchorSpendsDiamondsAndTooFewAreRefused() throws Exception {
        // The anchor is added without logging in, so the fan stays the current user.
        Map<String, Object> anchor = server.addUser("13900000101", "pw", "Anchor");
        Map<String, Object> fan = login("13900000102", "Fan");
        fan.put("money", 100);
        // a room sends its own id: the guard is its owner's
        String room = String.valueOf(insert("lives", "user_id", anchor.get("id"), "title", "Anchor的房间").get("id"));
        // The list activity only hosts the dialog here; the dialog loads its own packages.
        OpenGuardListActivity guards = start(OpenGuardListActivity.class, null);
        List<String> affirmed = new ArrayList<>();
        // The anonymous subclass records each status passed to onAffirm, so the test can check the
        // success callback.
        OpenGuardDialog dialog = new OpenGuardDialog(guards, room, "", "1") {
            @Override
            public void onAffirm(String guardStatus) {
                affirmed.add(guardStatus);
            }
        };
        dialog.show();
        View packages = dialog.findViewById(R.id.rv_pen_guard);
        waitFor(() -> adapter(packages).getData().size() == 2);
        // Opening with no package chosen is refused with a prompt.
        click(dialog.findViewById(R.id.tv_open));
        toast("请选择守护");

        click(row(packages, 1)); // 30 days, 260 diamonds
        click(dialog.findViewById(R.id.tv_open));
        // 260 diamonds exceed the fan's 100, so the purchase is refused and the dialog stays up.
        toast("余额不足");
        assertTrue(dialog.isShowing());
        assertEquals(100L, ((Number) fan.get("money")).longValue());

        click(row(packages, 0)); // 7 days, 70 diamonds
        // 70 of 100 diamonds succeeds: the dialog dismisses itself and onAffirm receives "1".
        click(dialog.findViewById(R.id.tv_open));
        waitFor(() -> !dialog.isShowing());
        assertEquals("1", affirmed.get(0));
        // 100 - 70 = 30 diamonds remain.
        assertEquals(30L, ((Number) fan.get("money")).longValue());

        // A fresh guard list shows the one guard just opened, named after the room's owner.
        View list = start(OpenGuardListActivity.class, null).findViewById(R.id.base_recyclerView);
        waitFor(() -> adapter(list).getData().size() == 1);
        assertEquals("Anchor", text(row(list, 0).findViewById(R.id.tv_nickName)));
    }

    @Test
    public void nobilityPrivilegePages() throws Exception {
        login("13900000103", "Noble");
        AristocraticPrivilegeActivity privileges = start(AristocraticPrivilegeActivity.class, null);
        CommonTabLayout tabs = privileges.findViewById(R.id.privilege_tablayout);
        // Six tabs are shown, with five privilege items already bound on first show.
        assertEquals(6, tabs.getTabCount());
        assertEquals(5, adapter(privileges.findViewById(R.id.privilege_recyclerView)).getData().size());
        // The tab strip's first child holds the tab views, so child 2 is the third tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertEquals(2, tabs.getCurrentTab());
        // Sleeping and then idling the main looper runs any delayed posts, so the check below also
        // sees late toasts.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        GztqActivity gztq = start(GztqActivity.class, null);
        assertEquals("贵族特权", text(gztq.findViewById(R.id.title_center_layout)));
    }

    @Test
    public void becomeAnAnchorByJoiningAGuildAfterReadingItsAgreement() throws Exception {
        Map<String, Object> ann = login("13900000104", "Ann");
        BecomeAnchorActivity anchor = start(BecomeAnchorActivity.class, null);
        click(anchor.findViewById(R.id.bind_guild_layout));
        TradeUnionCenterListActivity guilds = next(anchor, TradeUnionCenterListActivity.class);
        View list = guilds.findViewById(R.id.base_recyclerView);
        waitFor(() -> adapter(list).getData().size() == 2);
        assertEquals("燕语星光工会", text(row(list, 0).findViewById(R.id.item_center_title_tv)));
        // The join button on the first guild row opens that guild's agreement.
        click(row(list, 0).findViewById(R.id.item_center_add));

        WebAgreementActivity agreement = next(guilds, WebAgreementActivity.class);
        assertEquals("协议内容", text(agreement.findViewById(R.id.title_center_layout)));
        CheckBox consent = agreement.findViewById(R.id.agreement_cb);
        // Confirming without ticking the box toasts the checkbox's own text and stores no
        // application.
        click(agreement.findViewById(R.id.agreement_confirm_tv));
        assertEquals(consent.getText().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.find("union_applies", "user_id", ann.get("id")).isEmpty());

        consent.setChecked(true);
        click(agreement.findViewById(R.id.agreement_confirm_tv));
        // With consent given, the application is stored with the guild's shop_id "1" and the
        // agreement screen finishes.
        toast("请等待平台审核");
        assertTrue(agreement.isFinishing());
        assertEquals("1", server.find("union_applies", "user_id", ann.get("id")).get(0).get("shop_id"));

        // A second attempt while the application is pending only toasts and starts no screen.
        BecomeAnchorActivity again = start(BecomeAnchorActivity.class, null);
        click(again.findViewById(R.id.bind_guild_layout));
        toast("审核中");
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void guildLeaderAndHouseManagerPages() throws Exception {
        Map<String, Object> leader = login("13900000105", "Leader");
        // The leader's score is shown as-is on the leader page.
        leader.put("score", 120);
        Map<String, Object> member = server.addUser("13900000106", "pw", "Member");
        // Copying the leader's user_num into invite_code makes the member the leader's invitee, so
        // the member is the list's one row.
        member.put("invite_code", leader.get("user_num"));
        TradeUnionLeaderActivity page = start(TradeUnionLeaderActivity.class, null);
        View list = page.findViewById(R.id.rv_trade_union_leader);
        waitFor(() -> adapter(list).getData().size() == 1);
        assertEquals("120", text(page.findViewById(R.id.tv_my_score)));
        assertEquals("Member", text(row(list, 0).findViewById(R.id.item_leader_nickname_tv)));
        // A row click opens a UserInfoDialog for that member.
        click(row(list, 0));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof UserInfoDialog && info.isShowing());

        // The saved live id is the room id that HouseMagerActivity passes on as "roomId".
        prefs.saveLiveId("7");
        HouseMagerActivity house = start(HouseMagerActivity.class, null);
        assertEquals("房间管理", text(house.findViewById(R.id.title_center_layout)));
        click(house.findViewById(R.id.ll_administrators1));
        assertEquals("7", nextIntent(house, AdministratorsManagementActivity.class).getStringExtra("roomId"));
        click(house.findViewById(R.id.ll_out_room1));
        Intent kick = nextIntent(house, KickManagementActivity.class);
        assertEquals("7", kick.getStringExtra("roomId"));
        // The kick screen gets status 0; the default -1 would show the extra was missing.
        assertEquals(0, kick.getIntExtra("status", -1));
    }

    /** The task centre once its tasks have loaded. */
    private static TaskCenterActivity taskCenter() throws InterruptedException {
        TaskCenterActivity tasks = start(TaskCenterActivity.class, null);
        // tv_live_finish stays empty until the tasks are bound, so its text signals that loading
        // is done.
        waitFor(() -> !text(tasks.findViewById(R.id.tv_live_finish)).isEmpty());
        return tasks;
    }

    @Test
    public void taskCentreListsTheDailyTasksAndSignsIn() throws Exception {
        Map<String, Object> tia = login("13900000109", "Tia");
        // Marking the "see" task done for this user makes only the watch task show as completed;
        // the other tasks keep their action labels.
        insert("tasks_done", "user_id", String.valueOf(tia.get("id")), "task", "see");
        TaskCenterActivity tasks = taskCenter();
        assertEquals("×20", text(tasks.findViewById(R.id.tv_live_jewel)));
        assertEquals("去开播", text(tasks.findViewById(R.id.tv_live_finish)));
        assertEquals("已完成", text(tasks.findViewById(R.id.tv_look_finish)));
        assertEquals("去送礼物", text(tasks.findViewById(R.id.tv_gift_finish)));
        assertEquals("×2", text(tasks.findViewById(R.id.tv_share_draft)));

        click(tasks.findViewById(R.id.ll_sign_in));
        // The sign-in dialog appears only after its data loads, so the test waits for it to become
        // the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("立即签到", text(sign.findViewById(R.id.tv_sign)));
        click(sign.findViewById(R.id.tv_sign));
        toast("签到成功");
        // After signing in, the same dialog relabels its button and shows a one-day streak, and
        // one sign_ins row is stored.
        waitFor(() -> "今天已签到".equals(text(sign.findViewById(R.id.tv_sign))));
        assertEquals("连续签到1天", text(sign.findViewById(R.id.tv_day)));
        assertEquals(1, server.find("sign_ins", "user_id", String.valueOf(tia.get("id"))).size());
    }

    @Test
    public void shareTaskHandsOnToShareSdkWhichFailsWithoutTheApps() throws Exception {
        login("13900000110", "Sam");
        TaskCenterActivity tasks = taskCenter();
        assertEquals("去分享", text(tasks.findViewById(R.id.tv_share_finish)));
        click(tasks.findViewById(R.id.ll_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // Sharing to the first target fails because the target apps are absent, and the share
        // dialog closes.
        click(row(share.findViewById(R.id.share_recyclerView), 0));
        toast("分享失败");
        assertFalse(share.isShowing());
        // the WeChat app answers a share through the app's exported WXEntryActivity
        assertTrue(tasks.getPackageManager().getActivityInfo(new ComponentName(tasks, WXEntryActivity.class), 0).exported);
    }

    @Test
    public void goLiveTaskNeedsRealNameThenOpensTheLiveChoice() throws Exception {
        Map<String, Object> una = login("13900000111", "Una");
        TaskCenterActivity tasks = taskCenter();
        click(tasks.findViewById(R.id.ll_live));
        // Without real-name status the live task only toasts and starts nothing.
        toast("请先完成实名认证,才可申请成为主播!");
        assertNull(shadowOf(tasks).peekNextStartedActivity());

        // The flag is read when a task centre loads, so a new one is started after setting it.
        una.put("real_name", "1");
        TaskCenterActivity again = taskCenter();
        click(again.findViewById(R.id.ll_live));
        next(again, OpenLiveChooseActivity.class);
    }

    @Test
    public void activityCentreListsTheActivitiesAndOpensOneAsItsPage() throws Exception {
        login("13900000112", "Ada");
        ActivityCenterListActivity centre = start(ActivityCenterListActivity.class, null);
        View list = centre.findViewById(R.id.activity_center_recyclerView);
        waitFor(() -> adapter(list).getData().size() == 2);
        // The second activity's title becomes the title of the web page it opens.
        assertEquals("周末派对夜", text(row(list, 1).findViewById(R.id.item_title)));
        click(row(list, 1));
        WebActivity page = next(centre, WebActivity.class);
        assertEquals("周末派对夜", text(page.findViewById(R.id.title_center_layout)));
        // The page URL is the help-centre detail base with the activity's id, 42, appended as
        // text.
        assertEquals(ApiConn.HELP_CENTER_DETAILS + 42, page.getIntent().getStringExtra("url"));
    }
}
