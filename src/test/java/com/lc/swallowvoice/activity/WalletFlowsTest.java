/*
 * Drives the wallet flows through the app's own screens: recharging through the cashier, viewing
 * income, exchanging points for diamonds, withdrawing to Alipay or a bank card, and the detail
 * tabs and live record page. Before each test, setUp logs in one user and sets 120 diamonds and
 * 500 points on that user's record. Tests then check balances by reading the same map back. The
 * helpers find tab fragments by class name, wait for list rows, and build the intent
 * WXPayEntryActivity receives after a WeChat payment.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.fragment.GiftDetailsFragment;
import com.lc.swallowvoice.fragment.LiveDetailsFragment;
import com.lc.swallowvoice.fragment.MasonryDetailsFragment;
import com.lc.swallowvoice.fragment.WalletIncomeFragment;
import com.lc.swallowvoice.fragment.WalletMasonryFragment;
import com.lc.swallowvoice.fragment.WithdrawalDetailsFragment;
import com.lc.swallowvoice.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet jobs, run through the screens as the app joins them, against the stand-in backend.
 * Balances live on the user record: "money" = diamonds, "profit" = points.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowsTest extends FlowTest {

    /**
     * The logged-in user's record, which the backend updates in place, so balance asserts read it
     * directly.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        me = login("13900000021", "Ann");
        me.put("money", 120);
        me.put("profit", 500);
    }

    // ------------------------------------------------------------------ helpers

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Finds the child by id, then uses FlowTest's text on it.
     */
    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The screen a tap on `button` starts once the tab hands it `value` as `extra` (its answer in): a tap before hands on nothing. */
    private static <T extends Activity> T handed(Activity from, View button, Class<T> cls, String extra, String value)
            throws InterruptedException {
        // A one-element array lets the lambda hand the found intent out of waitFor.
        Intent[] found = new Intent[1];
        // Each poll taps again: a tap made before the tab has its value starts a screen without
        // the expected extra. getNextStartedActivity removes that intent from the queue, so the
        // next poll sees only the newer tap.
        waitFor(() -> {
            click(button);
            found[0] = shadowOf(from).getNextStartedActivity();
            return found[0] != null && value.equals(found[0].getStringExtra(extra));
        });
        // The target screen is started with the exact intent the tap produced.
        return start(cls, found[0]);
    }

    private static View tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // Tab fragments are tagged with their class name; requireView throws if the fragment has
        // no view yet.
        return a.getSupportFragmentManager().findFragmentByTag(cls.getName()).requireView();
    }

    /** Row `pos` of a list, once the list has it. */
    private static View row(View root, int listId, int pos) throws InterruptedException {
        return row(root.findViewById(listId), pos);
    }

    /** What the WeChat app sends back to WXPayEntryActivity after a payment (errCode = its result). */
    private static Intent wechatAnswer(int errCode) {
        // The response carries only errCode, which decides the toast WXPayEntryActivity shows.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent i = new Intent().putExtras(b);
        // The remaining extras form the message envelope the WeChat SDK checks. The checksum is
        // computed from the same content, SDK version and package as the extras, so all of them
        // must change together.
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", "weixin://pay");
        i.putExtra("_mmessage_sdkVersion", 0x28000000);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://pay", 0x28000000, "com.tencent.mm"));
        i.putExtra("_wxapi_command_type", 5);
        return i;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void rechargePlacesAnOrderAndThePaymentEndsUnpaid() throws Exception {
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        View diamonds = tab(wallet, WalletMasonryFragment.class);
        // The diamond tab shows the balance of 120 once loaded.
        waitFor(() -> "120".equals(text(diamonds, R.id.tv_my_money)));
        // The second pack is 300 diamonds for 30 yuan, and the cashier shows it as ¥30.00.
        View pack = row(diamonds, R.id.rv_wallet_masonry, 1);
        assertEquals("300", text(pack, R.id.tv_num));
        assertEquals("30元", text(pack, R.id.tv_give_num));
        pack.performClick();
        click(diamonds.findViewById(R.id.tv_recharge));

        ShouYinTaiActivity cashier = next(wallet, ShouYinTaiActivity.class);
        assertEquals("¥30.00", text(cashier.findViewById(R.id.tv_price)));
        click(cashier.findViewById(R.id.pay_radio1));
        click(cashier.findViewById(R.id.syt_pay_tv));
        toast("支付失败");

        // The second option goes through WeChat: the test delivers a user-cancel response to
        // WXPayEntryActivity, which toasts the cancel.
        click(cashier.findViewById(R.id.pay_radio2));
        click(cashier.findViewById(R.id.syt_pay_tv));
        start(WXPayEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        toast("支付取消");

        // After both failures the cashier stays open and no paid recharge order exists. money is
        // still the Integer 120 from setUp, so it compares with an int.
        assertFalse(cashier.isFinishing());
        assertEquals(0, server.find("recharge_orders", "user_id", me.get("id"), "paid", 1).size());
        assertEquals(120, me.get("money"));
    }

    @Test
    public void incomeShowsPointsAndTheGiftsReceived() throws Exception {
        Map<String, Object> bob = server.addUser("13900000022", "pw", "Bob");
        // The gift goes from the new user to the logged-in user, so it appears in the income list.
        insert("gift_log", "user_id", bob.get("id"), "anchor_id", me.get("id"), "gift_title", "玫瑰", "num", 2,
                "all_price", 20, "wealth", 20);
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.rb2));
        View income = tab(wallet, WalletIncomeFragment.class);
        assertTrue(income.isShown());
        // The income total ends with the 500 points set in setUp.
        waitFor(() -> text(income, R.id.tv_num).endsWith("500"));
        View gift = row(income, R.id.rv_income, 0);
        assertEquals("Bob", text(gift, R.id.tv_user_name));
        assertEquals("礼物 玫瑰×2", text(gift, R.id.tv_gift));
        assertEquals("+20", text(gift, R.id.tv_zs_num));
    }

    @Test
    public void exchangePointsForDiamonds() throws Exception {
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.rb2));
        View income = tab(wallet, WalletIncomeFragment.class);
        waitFor(() -> text(income, R.id.tv_num).endsWith("500"));
        // The exchange screen is reached only after the income tab hands on the full 500 points as
        // "jifen".
        DuiJifenActivity exchange = handed(wallet, income.findViewById(R.id.tv_dh), DuiJifenActivity.class, "jifen", "500");
        assertEquals("500", text(exchange.findViewById(R.id.tv_money)));

        // 600 exceeds the 500 points, so the exchange is refused and the screen stays open.
        type(exchange, R.id.price_et, "600");
        click(exchange.findViewById(R.id.tv_submit));
        toast("积分不足");
        assertFalse(exchange.isFinishing());

        type(exchange, R.id.price_et, "200");
        click(exchange.findViewById(R.id.tv_submit));
        waitFor(exchange::isFinishing);
        // Exchanging 200 is one point per diamond: 120 + 200 = 320 diamonds and 500 - 200 = 300
        // points. The server stores Longs.
        assertEquals(320L, me.get("money"));
        assertEquals(300L, me.get("profit"));

        // the other copy of the screen, started with the points: "all" exchanges them all
        DuiJifenNewActivity all = start(DuiJifenNewActivity.class, new Intent().putExtra("jifen", "300"));
        // tv_qb fills in all the points handed in, 300: 320 + 300 = 620 diamonds, and 0 points
        // left.
        click(all.findViewById(R.id.tv_qb));
        click(all.findViewById(R.id.tv_submit));
        waitFor(all::isFinishing);
        assertEquals(620L, me.get("money"));
        assertEquals(0L, me.get("profit"));
    }

    @Test
    public void withdrawToAlipayAndToABankCardAndSeeTheRecords() throws Exception {
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent());
        click(wallet.findViewById(R.id.rb2));
        View income = tab(wallet, WalletIncomeFragment.class);
        waitFor(() -> income.findViewById(R.id.tv_withdrawal).getVisibility() == View.VISIBLE);
        // The withdrawal choice starts only once the income tab hands on the balance "500"; Alipay
        // is the default choice.
        WithdrawalActivity choose = handed(wallet, income.findViewById(R.id.tv_withdrawal), WithdrawalActivity.class, "balance", "500");
        click(choose.findViewById(R.id.tv_next));
        WithdrawalNowAlipayActivity alipay = next(choose, WithdrawalNowAlipayActivity.class);
        assertEquals("500", text(alipay.findViewById(R.id.tv_money)));
        // Submitting an empty form stops at the first missing field, the real name.
        click(alipay.findViewById(R.id.tv_submit));
        toast("请输入真实姓名");
        type(alipay, R.id.real_name_et, "安安");
        type(alipay, R.id.tv_phone, "13900000021");
        type(alipay, R.id.id_card_et, "11010519491231002X");
        type(alipay, R.id.alipay_et, "ann@example.com");
        type(alipay, R.id.price_et, "100");
        click(alipay.findViewById(R.id.tv_submit));
        waitFor(alipay::isFinishing);

        // 400 is the balance left after withdrawing 100 to Alipay.
        choose = start(WithdrawalActivity.class, new Intent().putExtra("balance", "400"));
        // Choosing the bank card sends tv_next to the bank form, which also needs a bank and an
        // account.
        click(choose.findViewById(R.id.rl_bank_card));
        click(choose.findViewById(R.id.tv_next));
        WithdrawalNowActivity bank = next(choose, WithdrawalNowActivity.class);
        type(bank, R.id.real_name_et, "安安");
        type(bank, R.id.tv_phone, "13900000021");
        type(bank, R.id.id_card_et, "11010519491231002X");
        click(bank.findViewById(R.id.tv_submit));
        toast("请输入开户银行");
        type(bank, R.id.bank_et, "工商银行");
        type(bank, R.id.account_et, "6222000011112222");
        type(bank, R.id.price_et, "50");
        click(bank.findViewById(R.id.tv_submit));
        waitFor(bank::isFinishing);
        // Both withdrawals are deducted: 500 - 100 - 50 = 350 points.
        assertEquals(350L, me.get("profit"));

        click(choose.findViewById(R.id.title_right_layout));
        WithdrawalRecordListActivity records = next(choose, WithdrawalRecordListActivity.class);
        // Records list newest first: the pending 50-point bank withdrawal, then the Alipay one.
        View latest = row(records.findViewById(R.id.base_recyclerView), 0);
        assertEquals("提现到银行卡", text(latest, R.id.tv_title));
        assertEquals("50", text(latest, R.id.tv_point));
        assertEquals("待审核", text(latest, R.id.tv_status));
        View first = row(records.findViewById(R.id.base_recyclerView), 1);
        assertEquals("提现到支付宝", text(first, R.id.tv_title));
    }

    @Test
    public void myDetailsListLivesDiamondsWithdrawalsAndGiftsAndTheLiveRecordPage() throws Exception {
        Map<String, Object> bob = server.addUser("13900000023", "pw", "Bob");
        // Seconds, because the live times are stored as Unix seconds.
        long now = System.currentTimeMillis() / 1000;
        // The live ends now and started a minute ago, so it counts in both this month's and
        // today's totals.
        insert("live_log", "anchor_id", me.get("id"), "live_id", 8, "hour", "2", "endtime", String.valueOf(now), "profit", "30")
                .put("createtime", now - 60);
        insert("jewel_log", "user_id", me.get("id"), "type", "gift", "money", "-20", "memo", "送出礼物");
        // state_data "1" shows as the passed status in the withdrawal tab.
        insert("withdrawals", "user_id", me.get("id"), "type_data", "2", "state_data", "1", "money", "100", "news", "");
        // This gift goes from the logged-in user to the other user, so the gift tab shows it as a
        // minus amount.
        insert("gift_log", "user_id", me.get("id"), "anchor_id", bob.get("id"), "gift_title", "玫瑰", "num", 1,
                "all_price", 20, "duration", 20);

        MyDetailsActivity details = start(MyDetailsActivity.class, new Intent());
        View lives = tab(details, LiveDetailsFragment.class);
        waitFor(() -> text(lives, R.id.tv_month).equals("本月直播总时长：2小时"));
        assertEquals("直播2小时", text(row(lives, R.id.rv_live_details, 0), R.id.tv_hour));

        // The second tab lists the diamond log entry, whose negative amount shows as spent.
        click(details.findViewById(R.id.rb2));
        View diamond = row(tab(details, MasonryDetailsFragment.class), R.id.rv_masonry_details, 0);
        assertEquals("送出礼物", text(diamond, R.id.tv_memo));
        assertEquals("消耗积分", text(diamond, R.id.tv_status));
        click(details.findViewById(R.id.rb3));
        View withdrawal = row(tab(details, WithdrawalDetailsFragment.class), R.id.rv_withdrawal, 0);
        assertEquals("通过", text(withdrawal, R.id.tv_status));
        click(details.findViewById(R.id.rb4));
        View gift = row(tab(details, GiftDetailsFragment.class), R.id.rv_gift_details, 0);
        assertEquals("Bob", text(gift, R.id.tv_name));
        assertEquals("-20", text(gift, R.id.tv_zs_num));

        LiveRecordDetailsActivity record = start(LiveRecordDetailsActivity.class, new Intent());
        // The record page totals today's live: 2 hours and a profit of 30, from its single entry.
        waitFor(() -> text(record.findViewById(R.id.tv_day)).equals("今日直播总时长：2小时  收益30"));
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rv_live_details)).getAdapter().getItemCount());
    }
}
