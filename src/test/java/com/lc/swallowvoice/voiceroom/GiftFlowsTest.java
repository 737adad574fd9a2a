/*
 * Robolectric tests of the voice room's gift panel, hero cards, lucky draw and prize screens.
 * Before each test, a second IM client signs in as the room owner, creates the room through its
 * own engine and takes seat 0. A proxy listener records every message the owner receives. The
 * app's user signs in with a balance of 100 and enters the room through the app's launcher. Tests
 * tap through panels and dialogs, then check the server's tables, the owner's received messages
 * and the room's message list. After each test both engines leave the room.
 */
package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.ActivityCenterListActivity;
import com.lc.swallowvoice.activity.MyWalletActivity;
import com.lc.swallowvoice.activity.PrizePoolActivity;
import com.lc.swallowvoice.activity.PrizeRecordActivity;
import com.lc.swallowvoice.voiceroom.gif.GiftFragment;
import com.lc.swallowvoice.voiceroom.gif.GiftListAdapter;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.message.RCChatroomCard;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGift;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Gifts, emojis and the lucky draw, run through the room's screens against the stand-in backend: the app's
 * user is in the personal room of another user (an engine on its own IM connection), who sits on the
 * owner's seat and sees what arrives in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftFlowsTest extends FlowTest {

    private Map<String, Object> me;
    private Map<String, Object> owner;
    private IRCVoiceRoomEngine ownerEngine;
    /**
     * A copy-on-write list, because the listener may add to it while waitFor reads it.
     */
    private final List<MessageContent> ownerGot = new CopyOnWriteArrayList<>();
    private MyRoomActivity room;

    @Before
    public void enterTheOwnersRoom() throws Exception {
        // The permissions the room needs are granted up front so that no prompt blocks entering.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        owner = server.addUser("13900000001", "secret", "阿星");
        String ownerId = String.valueOf(owner.get("id"));
        me = login("13900000002", "小燕");
        // The row is the server's live user, so this sets the balance the panel shows.
        me.put("money", 100L);
        RongCoreClient ownerClient = new RongCoreClient();
        ownerClient.open("im:" + ownerId, new Connected() { });
        ownerEngine = RCVoiceRoomEngine.create(ownerClient);
        // Only onMessageReceived is recorded; the proxy ignores every other listener call.
        ownerEngine.setVoiceRoomEventListener(proxy(RCVoiceRoomEventListener.class, (name, args) -> {
            if (name.equals("onMessageReceived")) {
                ownerGot.add(((Message) args[0]).getContent());
            }
        }));
        Map<String, Object> live = insert("lives", "title", "阿星的房间", "cover_image", "/uploads/cover.png",
                "user_id", ownerId, "type_data", "1", "password", "", "background", "");
        String roomId = live.get("id") + "-" + System.nanoTime(); // the chat rooms outlive a test's stand-in server
        live.put("id", roomId);
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("阿星的房间");
        info.setSeatCount(5);
        // A callback proxy that fails the test on any call other than onSuccess.
        RCVoiceRoomCallback ok = proxy(RCVoiceRoomCallback.class, (name, args) -> assertEquals("onSuccess", name));
        ownerEngine.createAndJoinRoom(roomId, info, ok);
        // The owner takes seat 0, the seat whose head opens the gift panel.
        ownerEngine.enterSeat(0, ok);

        Activity list = start(ActivityCenterListActivity.class, new Intent());
        // Enters the room from a list screen as the app does, so the room is that screen's next
        // started activity.
        IntentWrap.launchRoom(list, 1, roomId, false);
        room = next(list, MyRoomActivity.class);
        // Waits until the app's room helper reports this room id.
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        // the room's member list holds this owner (not an earlier test's user under the same id)
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(ownerId) != null && MemberCache.getInstance().getMember(ownerId) != null
                && "阿星".equals(MemberCache.getInstance().getMember(ownerId).getNickname()));
    }

    @After
    public void leave() {
        // Both engines leave, so that no room membership carries into the next test.
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
        ownerEngine.leaveRoom(null);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void giftsFromTheListAndFromTheBackpackToTheOwnerOnTheSeatReachTheRoom() throws Exception {
        String myId = String.valueOf(me.get("id"));
        String ownerId = String.valueOf(owner.get("id"));
        // Puts one of gift 3 in my backpack before the panel opens.
        insert("knapsack", "user_id", myId, "gift_id", "3", "num", 1L);

        // the owner's seat opens the gift panel with the owner chosen; the list shows my diamonds
        GiftFragment panel = openGiftPanel();
        waitFor(() -> "100".equals(text(panel.getView().findViewById(R.id.tv_user_money))));
        // each category lists its own gifts, whichever gift was picked before
        click(giftRow(panel, "棒棒糖"));
        // Switches to category row 1, then back to row 0. giftRow waits each time until that
        // category's grid shows the named gift.
        click(row(panel.getView().findViewById(R.id.rcy_category), 1).findViewById(R.id.category));
        giftRow(panel, "跑车");
        click(row(panel.getView().findViewById(R.id.rcy_category), 0).findViewById(R.id.category));
        click(giftRow(panel, "棒棒糖"));
        click(panel.getView().findViewById(R.id.btn_send));
        toast("赠送成功");
        // The list gift costs 10, so the balance drops from 100 to 90.
        assertEquals(90L, me.get("money"));
        assertEquals(1, server.find("gift_log", "user_id", myId, "anchor_id", ownerId, "gift_title", "棒棒糖").size());
        waitFor(() -> ownerGot.stream().anyMatch(m -> m instanceof RCChatroomGift && "棒棒糖".equals(((RCChatroomGift) m).getGiftName())
                && ownerId.equals(((RCChatroomGift) m).getTargetId())));
        // The room's own message list must show the gift line too, built from both nicknames and
        // the count 1.
        waitFor(() -> messages().contains("小燕 送给 阿星 棒棒糖x1"));

        // the backpack, holding one gift, after the list's second gift was picked: it shows its gift
        click(panel.getView().findViewById(R.id.tv_knapsack));
        giftRow(panel, "跑车");
        // from the backpack: the bag pays, not the diamonds; its last gift all sent, it shows what is left
        insert("knapsack", "user_id", myId, "gift_id", "2", "num", 1L);
        click(panel.getView().findViewById(R.id.tv_knapsack));
        click(giftRow(panel, "棒棒糖"));
        click(panel.getView().findViewById(R.id.btn_send));
        waitFor(() -> ownerGot.stream().filter(m -> m instanceof RCChatroomGift).count() == 2);
        waitFor(() -> giftRow(panel.getView(), "棒棒糖") == null && giftRow(panel.getView(), "跑车") != null);
        // Sending from the bag drops its count from 1 to 0 while the balance stays 90. The emptied
        // item then leaves the grid.
        assertEquals(0L, server.find("knapsack", "user_id", myId, "gift_id", "2").get(0).get("num"));
        assertEquals(90L, me.get("money"));
        // Two log rows for this gift: one sent from the list, one from the bag.
        assertEquals(2, server.find("gift_log", "user_id", myId, "anchor_id", ownerId, "gift_title", "棒棒糖").size());
    }

    @Test
    public void tooFewDiamondsRefusesTheGiftAndOffersRecharge() throws Exception {
        // A balance of 5 is below the gift's price of 10, so the send is refused and nothing is
        // written.
        me.put("money", 5L);
        GiftFragment panel = openGiftPanel();
        waitFor(() -> "5".equals(text(panel.getView().findViewById(R.id.tv_user_money))));
        click(giftRow(panel, "棒棒糖"));
        click(panel.getView().findViewById(R.id.btn_send));
        toast("当前钻石余额不足，请充值");
        assertTrue(server.rows("gift_log").isEmpty());
        assertEquals(5L, me.get("money"));

        click(panel.getView().findViewById(R.id.ll_recharge));
        // The recharge link opens the wallet screen from the room.
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), recharge.getComponent().getClassName());
    }

    @Test
    public void aHeroCardShownInTheRoomReachesTheOwner() throws Exception {
        String myId = String.valueOf(me.get("id"));
        insert("privilege_cards", "user_id", myId, "privilege_image", "/uploads/hero.png", "remarks", "英雄卡", "end_time", 1893456000L);
        GiftFragment panel = openGiftPanel();
        click(panel.getView().findViewById(R.id.tv_tk));
        // The card pager gets an adapter only once the cards have loaded.
        waitFor(() -> ((com.youth.banner.Banner<?, ?>) panel.getView().findViewById(R.id.vp_t)).getAdapter() != null);
        click(panel.getView().findViewById(R.id.btn_send));
        toast("赠送成功");
        // Showing the card writes one card_shows row and sends the owner a card message with its
        // image and name.
        assertEquals(1, server.find("card_shows", "user_id", myId).size());
        waitFor(() -> ownerGot.stream().anyMatch(m -> m instanceof RCChatroomCard && "/uploads/hero.png".equals(((RCChatroomCard) m).getPic())
                && "英雄卡".equals(((RCChatroomCard) m).getCardName())));
    }

    @Test
    public void luckyDrawBuyChancesThenDrawAndSeeThePrizes() throws Exception {
        String myId = String.valueOf(me.get("id"));
        // The settings button opens a list dialog, and its draw item opens the draw dialog.
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem("抽奖");
        Dialog draw = dialogWith(R.id.tv_draw);
        waitFor(() -> "您当前有 0 次打怪兽机会".equals(text(draw.findViewById(R.id.tv_num))));

        // buy 3 chances at 20 diamonds
        click(draw.findViewById(R.id.tv_exchange));
        Dialog buy = dialogWith(R.id.tv_recharge);
        // The price is 20 per chance, so 3 chances cost 60 and the balance drops from 100 to 40.
        assertEquals("20钻=1次机会", text(buy.findViewById(R.id.tv_price_opportunity)));
        ((EditText) buy.findViewById(R.id.et_num)).setText("3");
        click(buy.findViewById(R.id.tv_exchange));
        waitFor(() -> "您当前有 3 次打怪兽机会".equals(text(draw.findViewById(R.id.tv_num))));
        assertEquals(40L, me.get("money"));
        // The buy dialog closes once the purchase succeeds.
        assertTrue(!buy.isShowing());

        // draw twice: the prizes shown are the ones written, and they are in the backpack
        click(draw.findViewById(R.id.tv_draw));
        // A draw first asks for confirmation, then for how many times, showing the 3 chances held.
        Dialog confirm = dialogWith(R.id.tv_right);
        click(confirm.findViewById(R.id.tv_right));
        Dialog times = dialogWith(R.id.tv_opportunity);
        assertEquals("当前有3次机会", text(times.findViewById(R.id.tv_opportunity)));
        ((EditText) times.findViewById(R.id.et_num)).setText("2");
        click(times.findViewById(R.id.tv_confirm));
        Dialog result = dialogWith(R.id.tv_close);
        // Drawing twice writes two prize rows for me.
        List<Map<String, Object>> won = server.find("luck_draws", "user_id", myId);
        assertEquals(2, won.size());
        RecyclerView prizes = result.findViewById(R.id.iv_gift_cover_image);
        StringBuilder shown = new StringBuilder();
        // Collects every prize title shown in the result list. Each prize written must appear
        // there and must also be in my backpack.
        for (int i = 0; i < prizes.getAdapter().getItemCount(); i++) {
            shown.append(text(row(prizes, i).findViewById(R.id.tv_gift_title))).append(' ');
        }
        for (Map<String, Object> prize : won) {
            assertTrue(shown.toString().contains(String.valueOf(prize.get("gift_title"))));
            assertTrue(!server.find("knapsack", "user_id", myId, "gift_id", prize.get("gift_id")).isEmpty());
        }
        // 3 bought minus 2 drawn leaves 1 chance.
        waitFor(() -> "您当前有 1 次打怪兽机会".equals(text(draw.findViewById(R.id.tv_num))));

        // the animations: one closed while it loads ends quietly; the queue goes on past a bad address and a missing asset
        SVGAImageView animation = new SVGAImageView(room);
        SvgaUtils queue = new SvgaUtils(room, animation);
        queue.initAnimator();
        queue.startAnimator("https://voice-api.example/gift.svga");
        // Released straight after the remote load starts, before the looper has run its result.
        queue.release();
        ShadowLooper.idleMainLooper();
        queue.initAnimator();
        queue.startAnimator("no address");
        queue.startAnimatorLocal("missing");
        // Only this last local asset is expected to end up as the view's drawable.
        queue.startAnimatorLocal("draw1");
        ShadowLooper.idleMainLooper();
        assertTrue(animation.getDrawable() instanceof SVGADrawable);
    }

    @Test
    public void thePrizePoolAndThePrizeRecordsOfEveryoneAndMine() throws Exception {
        String myId = String.valueOf(me.get("id"));
        // One prize row for each user, so the mine filter has exactly one row to drop.
        insert("luck_draws", "user_id", String.valueOf(owner.get("id")), "gift_id", "3", "gift_title", "跑车", "gift_cover_image", "",
                "is_use_data", "0", "expire_time", 0);
        insert("luck_draws", "user_id", myId, "gift_id", "2", "gift_title", "棒棒糖", "gift_cover_image", "", "is_use_data", "0", "expire_time", 0);

        PrizePoolActivity pool = start(PrizePoolActivity.class, new Intent());
        View pools = pool.findViewById(R.id.recycler_jc);
        // Row 0 of the pool is checked by title and row 2 by its price text.
        assertEquals("玫瑰", text(row(pools, 0).findViewById(R.id.tv_gift_title)));
        assertEquals("1000币", text(row(pools, 2).findViewById(R.id.tvb)));

        PrizeRecordActivity records = start(PrizeRecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.base_recyclerView);
        // All records come first, with the later insert on top.
        assertEquals("棒棒糖", text(row(list, 0).findViewById(R.id.tv_g)));
        assertEquals("跑车", text(row(list, 1).findViewById(R.id.tv_g)));
        // The mine tab reloads the list and keeps only my record.
        click(records.findViewById(R.id.llay_jl));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("棒棒糖", text(row(list, 0).findViewById(R.id.tv_g)));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the owner's head on the owner's seat: the gift panel. */
    private GiftFragment openGiftPanel() throws InterruptedException {
        // Tapping the owner's head opens the gift panel with the owner as the target.
        click(room.findViewById(R.id.iv_room_owner_head));
        return fragment(GiftFragment.class);
    }

    /** The shown panel (a fragment of the room's fragment) of this class. */
    private <T extends Fragment> T fragment(Class<T> cls) throws InterruptedException {
        Object[] found = new Object[1];
        // The one-element array carries the found fragment out of the lambda. The search starts at
        // the room's own fragment manager.
        waitFor(() -> (found[0] = find(((FragmentActivity) room).getSupportFragmentManager(), cls)) != null);
        return cls.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            // Only a fragment with a created view counts, so a panel not yet shown is skipped.
            if (cls.isInstance(f) && f.getView() != null) {
                return f;
            }
            // Child managers are read only from added fragments; asking a detached fragment for
            // its child manager throws IllegalStateException.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The gift of this name in a panel's gift grid, laid out. */
    private static View giftRow(Fragment panel, String title) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = giftRow(panel.getView(), title)) != null);
        return found[0];
    }

    private static View giftRow(View v, String title) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof GiftListAdapter) {
            RecyclerView rv = (RecyclerView) v;
            // A RecyclerView creates child rows only when laid out. It is measured and laid out at
            // 1080 by 1920 before its children are read; otherwise an off-screen grid would report
            // no children.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Matches the gift by the name shown in tv_present_name.
                if (title.equals(text(rv.getChildAt(i).findViewById(R.id.tv_present_name)))) {
                    return rv.getChildAt(i);
                }
            }
        } else if (v instanceof ViewGroup) {
            // Other view groups are searched depth first, so grids nested in pagers are also
            // found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = giftRow(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest shown dialog that has this view. */
    private static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Walks every shown dialog and keeps the last one that is showing and has the view, so
            // a newer dialog wins over the one that opened it.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the item of this text in the latest list dialog (the room's settings). */
    private static void chooseItem(String item) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks through the ListView as a tap would, then runs the looper so the chosen
                // item's dialog can show.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // An item missing from the list fails the test.
        throw new AssertionError("no item " + item);
    }

    private String messages() {
        RecyclerView rv = room.findViewById(R.id.rv_message);
        // The message list is laid out like the gift grid so that its rows exist to be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each message row is read as a single TextView.
            b.append(((TextView) rv.getChildAt(i)).getText()).append('\n');
        }
        return b.toString();
    }

    /**
     * Receives a proxied call as its method name and arguments.
     */
    private interface Handler {
        void on(String method, Object[] args);
    }

    /** An engine listener or callback that hands its calls to `handler`. */
    private static <T> T proxy(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Object methods get identity answers here instead of reaching the handler. Every
            // other call goes to the handler and returns null, which fits callbacks that return
            // nothing.
            switch (m.getName()) {
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    handler.on(m.getName(), args);
                    return null;
            }
        }));
    }
}
