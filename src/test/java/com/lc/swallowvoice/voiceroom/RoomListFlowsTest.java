/*
 * Robolectric flow tests that drive the room-list screens of a voice room against the test
 * server's tables and check what each screen shows. Each test seeds rows with insert and giftLog.
 * It then either enters a room through the app's own engine or starts a screen directly, and waits
 * until the lists have loaded. Other users are separate engines on their own IM clients, kept in
 * engines. After each test, the app's engine and every one of those engines leave their rooms. The
 * helpers lay out lists and find showing dialogs by one view they contain, because answers and
 * dialogs arrive asynchronously.
 */
package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.ActivityCenterListActivity;
import com.lc.swallowvoice.activity.AdministratorsManagementActivity;
import com.lc.swallowvoice.activity.KickManagementActivity;
import com.lc.swallowvoice.activity.MyOnLineListActivity;
import com.lc.swallowvoice.activity.RoomDetailActivity;
import com.lc.swallowvoice.activity.RoomDetailWaActivity;
import com.lc.swallowvoice.activity.RoomManagementActivity;
import com.lc.swallowvoice.voiceroom.adapter.RoomMessageAdapter;
import com.lc.swallowvoice.voiceroom.dialog.AddFanGroupDialog;
import com.lc.swallowvoice.voiceroom.dialog.HourListDialog;
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The room lists, the hourly list, the fan group, room management and room details, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFlowsTest extends FlowTest {

    /**
     * Engines made for other users by engine(); leaveRooms walks this list after each test so that
     * no chat-room membership carries over into the next test.
     */
    private final List<IRCVoiceRoomEngine> engines = new ArrayList<>();

    /**
     * Leaves with the app's singleton engine first, then with each extra engine. The null callback
     * means a failure to leave is not reported.
     */
    @After
    public void leaveRooms() {
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
        for (IRCVoiceRoomEngine e : engines) {
            e.leaveRoom(null);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A room of `owner` in "lives". */
    private String room(Map<String, Object> owner, String typeData) {
        // The title is the owner's nickname plus a fixed suffix, which is what the list tests
        // later read back. type_data is passed in ("1" for rooms to enter, "3" for the hourly-list
        // parties). The id comes from the inserted row, so the caller gets whatever id the server
        // assigned, as a string.
        Map<String, Object> live = insert("lives", "title", owner.get("nickname") + "的房间", "cover_image", "/uploads/cover.png",
                "user_id", String.valueOf(owner.get("id")), "type_data", typeData, "password", "", "background", "", "state_data", 1);
        return String.valueOf(live.get("id"));
    }

    /** A room to enter: the engine's chat rooms outlive a test's stand-in, so its id is made unique. */
    private String chatRoom(Map<String, Object> owner) {
        // Looks up the row just inserted by room() and rewrites its id in place. For example, "12"
        // becomes "12-<nanoTime>", so each run joins a chat room it has never used before.
        List<Map<String, Object>> lives = server.find("lives", "id", room(owner, "1"));
        lives.get(0).put("id", lives.get(0).get("id") + "-" + System.nanoTime());
        return String.valueOf(lives.get(0).get("id"));
    }

    /** A second user's engine on its own IM connection. */
    private IRCVoiceRoomEngine engine(Map<String, Object> user, RongCoreClient client) {
        // The IM connection is opened under "im:" plus the user id before the engine is created on
        // it, so the engine acts as that user. Registering the engine here is what lets leaveRooms
        // make it leave.
        client.open("im:" + user.get("id"), new Connected() { });
        IRCVoiceRoomEngine e = RCVoiceRoomEngine.create(client);
        engines.add(e);
        return e;
    }

    /**
     * Opens the room the way the list screen does, with room type 1. It returns only once the
     * event helper reports this room id, which means joining has finished before any test touches
     * seats or messages.
     */
    private Activity enter(String roomId, boolean create) throws InterruptedException {
        Activity list = start(ActivityCenterListActivity.class, new Intent());
        IntentWrap.launchRoom(list, 1, roomId, create);
        Activity room = next(list, MyRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        return room;
    }

    /**
     * Both ids are stringified to match how the tables store user ids. Rows from this helper get
     * the server's current createtime unless the caller overwrites it, as the hourly and turnover
     * tests do.
     */
    private Map<String, Object> giftLog(Object from, Object to, String liveId, long price) {
        return insert("gift_log", "user_id", String.valueOf(from), "anchor_id", String.valueOf(to), "live_id", liveId, "all_price", price);
    }

    /** A text of row `position`, once the list has it laid out (lists may be answered again meanwhile). */
    private static String rowText(View list, int position, int id) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        View[] found = new View[1];
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView.findViewById(id);
            return found[0] != null;
        });
        return text(found[0]);
    }

    /** The newest showing dialog that has the view `viewId`. */
    private static Dialog shownDialog(int viewId) throws InterruptedException {
        // On each poll the scan overwrites found[0] with each later matching dialog, so the last
        // showing match in the shown-dialog list wins. Resetting found[0] at the start of a poll
        // keeps a dialog that was dismissed since the last poll from being returned.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(viewId) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Sends a chat-room barrage carrying the sender's id and nickname, which is what the room's
     * message list shows and what tapping a line uses to open that user's card. A send error fails
     * the test from inside the callback.
     */
    private static void send(RongCoreClient client, String roomId, Map<String, Object> from, String text) {
        RCChatroomBarrage line = new RCChatroomBarrage();
        line.setUserId(String.valueOf(from.get("id")));
        line.setUserName(String.valueOf(from.get("nickname")));
        line.setContent(text);
        RCIMHelper.of(client).sendChatRoomMessage(roomId, line, new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                throw new AssertionError(reason);
            }
        });
    }

    /** Taps the room's chat line that holds `text`: the member card of its writer. */
    private static Dialog card(Activity room, String text) throws InterruptedException {
        // Every message row is cast to TextView and searched for the text, and the last matching
        // child wins. After the tap, the member card is recognised by its admin button, so this
        // returns the card only once that dialog is showing.
        RecyclerView rv = room.findViewById(R.id.rv_message);
        View[] line = new View[1];
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (((TextView) rv.getChildAt(i)).getText().toString().contains(text)) {
                    line[0] = rv.getChildAt(i);
                }
            }
            return line[0] != null;
        });
        click(line[0]);
        return shownDialog(R.id.btn_member_card_admin);
    }

    /** In the ban/kick duration dialog: the first duration, then confirm. */
    private static void chooseDuration() throws InterruptedException {
        // Clicks row 0 of the duration list and then confirms. Both the ban and the kick flows go
        // through this same dialog, and both tests rely on the first duration.
        Dialog d = shownDialog(R.id.rv_seat_mute);
        click(row(d.findViewById(R.id.rv_seat_mute), 0));
        click(d.findViewById(R.id.tv_confirm));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theRoomListsShowWhoIsOnlineAndTheRoomsCharmWealthAndGuards() throws Exception {
        // Charm for the owner is 500 + 100 = 600, counting only gifts into this room. The 9000
        // sent to "other-room" must be left out, otherwise the owner would total 9600. Wealth for
        // the fan is 500 + 30 = 530, and for the app's user it is 100.
        Map<String, Object> owner = server.addUser("13800000011", "secret", "阿星");
        Map<String, Object> fan = server.addUser("13800000012", "secret", "大富");
        Map<String, Object> me = login("13800000013", "小燕");
        String roomId = chatRoom(owner);
        RongCoreClient ownerClient = new RongCoreClient();
        IRCVoiceRoomEngine ownerEngine = engine(owner, ownerClient);
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("阿星的房间");
        info.setSeatCount(5);
        // The owner's engine creates the chat room with five seats. The room_members row then puts
        // the owner on the online list next to the app's user, who is added by entering.
        ownerEngine.createAndJoinRoom(roomId, info, new Ok());
        insert("room_members", "live_id", roomId, "user_id", String.valueOf(owner.get("id")));
        giftLog(fan.get("id"), owner.get("id"), roomId, 500);
        giftLog(me.get("id"), owner.get("id"), roomId, 100);
        giftLog(fan.get("id"), me.get("id"), roomId, 30);
        giftLog(fan.get("id"), owner.get("id"), "other-room", 9000);
        insert("guards", "user_id", String.valueOf(fan.get("id")), "number_id", roomId, "type_data", "1", "day", 30L);

        Activity room = enter(roomId, false);
        // The online title opens a dialog with several lists; it is identified by its radio group,
        // and each list below is reached by clicking its radio button.
        click(room.findViewById(R.id.tv_room_title_online));
        Dialog lists = shownDialog(R.id.rg_bd);

        // online: the owner and I, who opened the room
        View online = lists.findViewById(R.id.rv_LiveLineUser);
        assertEquals("阿星", rowText(online, 0, R.id.tv_name));
        assertEquals("小燕", rowText(online, 1, R.id.tv_name));
        assertEquals(2, ((RecyclerView) online).getAdapter().getItemCount());

        // charm: gifts received in this room
        click(lists.findViewById(R.id.rb2));
        View charm = lists.findViewById(R.id.rv_charm);
        // Waiting for exactly two rows keeps an earlier, partial answer from being read as the
        // final list.
        waitFor(() -> ((RecyclerView) charm).getAdapter().getItemCount() == 2);
        assertEquals("阿星", rowText(charm, 0, R.id.tv_name));
        assertEquals("600", rowText(charm, 0, R.id.rank_price));
        assertEquals("小燕", rowText(charm, 1, R.id.tv_name));

        // wealth: gifts sent in this room
        click(lists.findViewById(R.id.rb3));
        View wealth = lists.findViewById(R.id.rv_wealth);
        waitFor(() -> ((RecyclerView) wealth).getAdapter().getItemCount() == 2);
        assertEquals("大富", rowText(wealth, 0, R.id.tv_name));
        assertEquals("530", rowText(wealth, 0, R.id.rank_price));
        assertEquals("100", rowText(wealth, 1, R.id.rank_price));

        // guard: the room's guards and what they paid
        click(lists.findViewById(R.id.rb4));
        View guard = lists.findViewById(R.id.rv_guard);
        waitFor(() -> ((RecyclerView) guard).getAdapter().getItemCount() == 1);
        assertEquals("大富", rowText(guard, 0, R.id.tv_name));
        // The expected guard amount is fixed by whatever the server derives from the guard row
        // (type "1", 30 days); the test only checks the text shown.
        assertEquals("260", rowText(guard, 0, R.id.rank_price));

        // the online-users chooser the party room opens: picking a user hands them on and closes it
        Activity chooser = start(MyOnLineListActivity.class, new Intent().putExtra("id", roomId).putExtra("cid", String.valueOf(owner.get("id"))));
        View users = chooser.findViewById(R.id.base_recyclerView);
        assertEquals("阿星", rowText(users, 0, R.id.tv_name));
        Chosen chosen = new Chosen();
        // The subscriber is registered only around the click, so the ChoseEvent that the click
        // posts is caught here and no later event can change it.
        EventBus.getDefault().register(chosen);
        click(row(users, 0));
        EventBus.getDefault().unregister(chosen);
        assertEquals(String.valueOf(owner.get("id")), chosen.event.id);
        assertTrue(chooser.isFinishing());
    }

    /** Takes the user the online-users chooser hands on. */
    public static class Chosen {
        /**
         * Set by on() when the chooser posts its event; it stays null if nothing was posted.
         */
        ChoseEvent event;

        @Subscribe
        public void on(ChoseEvent e) {
            event = e;
        }
    }

    @Test
    public void theHourlyListShowsThePartiesOfThisHourTopThreeFirst() throws Exception {
        // Five parties, each with its own owner, receive 100, 200, 300, 400 and 500 from the app's
        // user in this hour. The expected order is therefore room 4, then rooms 3 and 2 on the
        // podium, then rooms 1 and 0 in the list.
        Map<String, Object> me = login("13800000014", "小燕");
        String[] rooms = new String[5];
        for (int i = 0; i < rooms.length; i++) {
            Map<String, Object> owner = server.addUser("1390000000" + i, "secret", "主播" + i);
            rooms[i] = room(owner, "3");
            giftLog(me.get("id"), owner.get("id"), rooms[i], 100 * (i + 1));
        }
        // the best of all, but an hour ago
        giftLog(me.get("id"), me.get("id"), rooms[0], 9000).put("createtime", System.currentTimeMillis() / 1000 - 3600);

        AppCompatActivity host = start(ActivityCenterListActivity.class, new Intent());
        // The listener's two callbacks are left empty, because this test only reads the ranking
        // and never taps a user.
        new HourListDialog(rooms[0], new RoomMessageAdapter.OnClickMessageUserListener() {
            @Override
            public void clickMessageUser(String uid) {
            }

            @Override
            public void clickMessageUser(String uid, String name, String portrait) {
            }
        }).show(host.getSupportFragmentManager());
        Dialog d = shownDialog(R.id.rv_ranking_zb);
        // Waiting on the first place guards against reading the podium before the hourly answer
        // has filled it.
        waitFor(() -> "主播4的房间".equals(text(d.findViewById(R.id.rank_top_nickname1))));
        assertEquals("主播3的房间", text(d.findViewById(R.id.rank_top_nickname2)));
        assertEquals("主播2的房间", text(d.findViewById(R.id.rank_top_nickname3)));
        View rest = d.findViewById(R.id.rv_ranking_zb);
        // Only two entries are below the podium, since the three best rooms take the top slots.
        assertEquals(2, ((RecyclerView) rest).getAdapter().getItemCount());
        assertEquals("主播1的房间", rowText(rest, 0, R.id.party_title));
        assertEquals("主播0的房间", rowText(rest, 1, R.id.party_title));
    }

    @Test
    public void joiningTheFanGroupSpendsDiamondsAndIsRefusedWithTooFew() throws Exception {
        Map<String, Object> anchor = server.addUser("13800000015", "secret", "阿星");
        Map<String, Object> me = login("13800000016", "小燕");
        // With 60 diamonds against a price of 100 the join must be refused. Raising the balance to
        // 160 later makes it succeed and leaves exactly 60.
        me.put("money", 60L);
        String anchorId = String.valueOf(anchor.get("id"));
        Activity host = start(ActivityCenterListActivity.class, new Intent());
        List<String> joined = new ArrayList<>();
        // onAffirm is overridden to record the anchor id, so the test can tell whether the dialog
        // called it on success.
        AddFanGroupDialog dialog = new AddFanGroupDialog(host, anchorId) {
            @Override
            public void onAffirm() {
                joined.add(anchorId);
            }
        };
        dialog.show();
        // The join button's text is filled in once the dialog has loaded the group's price, so the
        // test waits for it before clicking.
        waitFor(() -> text(dialog.findViewById(R.id.tv_join)).equals("送入团礼物加入粉丝团(100钻)"));

        // too few diamonds: refused, told to recharge, nothing spent
        click(dialog.findViewById(R.id.tv_join));
        toast("钻石余额不足，请先充值");
        assertEquals(60L, me.get("money"));
        assertTrue(server.find("fan_groups", "user_id", me.get("id")).isEmpty());
        assertTrue(joined.isEmpty() && dialog.isShowing());

        me.put("money", 160L);
        click(dialog.findViewById(R.id.tv_join));
        toast("加入粉丝团成功");
        assertEquals(60L, me.get("money"));
        assertEquals(1, server.find("fan_groups", "user_id", me.get("id"), "anchor_id", anchorId).size());
        // The diamond log row stores the change as a signed string; a successful join writes
        // "-100".
        assertEquals("-100", server.find("jewel_log", "user_id", me.get("id")).get(0).get("money"));
        assertEquals(List.of(anchorId), joined);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theOwnerMakesAnAdminFromTheCardAndRemovesThemInManagement() throws Exception {
        // The guest must send a chat line, because the owner reaches the guest's member card by
        // tapping that line in the message list.
        Map<String, Object> guest = server.addUser("13800000017", "secret", "阿月");
        Map<String, Object> me = login("13800000018", "小燕");
        String guestId = String.valueOf(guest.get("id"));
        String roomId = chatRoom(me);
        Activity room = enter(roomId, true);
        RongCoreClient guestClient = new RongCoreClient();
        engine(guest, guestClient).joinRoom(roomId, new Ok());
        send(guestClient, roomId, guest, "你好");

        click(card(room, "你好").findViewById(R.id.btn_member_card_admin));
        // Making someone an admin is checked through the server's room_admins row, not through the
        // screen.
        waitFor(() -> !server.find("room_admins", "live_id", roomId, "user_id", guestId).isEmpty());

        // type_date "1" is passed to the management screen exactly as these tests expect it; the
        // test does not depend on what it stands for.
        RoomManagementActivity manage = start(RoomManagementActivity.class, new Intent().putExtra("roomId", roomId).putExtra("type_date", "1"));
        click(manage.findViewById(R.id.ll_administrators));
        AdministratorsManagementActivity admins = next(manage, AdministratorsManagementActivity.class);
        View list = admins.findViewById(R.id.base_recyclerView);
        assertEquals("阿月", rowText(list, 0, R.id.nick_name));
        click(row(list, 0).findViewById(R.id.button));
        // The button in the admin row removes the admin; the wait ends when the room has no admin
        // rows left.
        waitFor(() -> server.find("room_admins", "live_id", roomId).isEmpty());
    }

    @Test
    public void theOwnerBansAndKicksOutFromTheCardThenLiftsTheBanAndSeesTheKickedOut() throws Exception {
        // Ban rows have type "1" and kick rows have type "0", both keyed by live_id and target_id,
        // as the waits below check.
        Map<String, Object> guest = server.addUser("13800000019", "secret", "阿月");
        Map<String, Object> me = login("13800000020", "小燕");
        String guestId = String.valueOf(guest.get("id"));
        String roomId = chatRoom(me);
        Activity room = enter(roomId, true);
        RongCoreClient guestClient = new RongCoreClient();
        engine(guest, guestClient).joinRoom(roomId, new Ok());
        send(guestClient, roomId, guest, "大家好");

        click(card(room, "大家好").findViewById(R.id.btn_member_card_ban));
        chooseDuration();
        waitFor(() -> !server.find("room_bans", "live_id", roomId, "target_id", guestId, "type", "1").isEmpty());
        // Waits until the first member card is gone before tapping the line again. Otherwise
        // card() could return the old card that is still showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.btn_member_card_ban) != null));
        click(card(room, "大家好").findViewById(R.id.btn_member_card_kick_room));
        chooseDuration();
        waitFor(() -> !server.find("room_bans", "live_id", roomId, "target_id", guestId, "type", "0").isEmpty());

        RoomManagementActivity manage = start(RoomManagementActivity.class, new Intent().putExtra("roomId", roomId).putExtra("type_date", "1"));
        // the silenced: lift the ban
        click(manage.findViewById(R.id.ll_forbidden_management));
        KickManagementActivity banned = next(manage, KickManagementActivity.class);
        View bans = banned.findViewById(R.id.base_recyclerView);
        assertEquals("阿月", rowText(bans, 0, R.id.nick_name));
        // Lifting the ban in the silenced list must delete the type "1" row, while the kick row
        // stays in place.
        click(row(bans, 0).findViewById(R.id.tv_button));
        waitFor(() -> server.find("room_bans", "live_id", roomId, "type", "1").isEmpty());
        // the kicked out, with the time left
        click(manage.findViewById(R.id.ll_out_room));
        KickManagementActivity kicked = next(manage, KickManagementActivity.class);
        View kicks = kicked.findViewById(R.id.base_recyclerView);
        assertEquals("阿月", rowText(kicks, 0, R.id.nick_name));
        TextView left = row(kicks, 0).findViewById(R.id.limit_tv);
        // The countdown must read from 00:09:00 to 00:10:00, so the test expects a ten-minute
        // first duration with less than a minute gone by.
        waitFor(() -> text(left).matches("00:(09:\\d\\d|10:00)"));
        assertEquals(1, server.find("room_bans", "live_id", roomId, "type", "0").size());
    }

    @Test
    public void roomDetailsShowTheRoomItsGuildGiftsAndAdminsAndTheOwnerSeesTheTurnover() throws Exception {
        // This room is not joined through the engine, so room() is enough here and no unique
        // chat-room id is needed.
        Map<String, Object> admin = server.addUser("13800000021", "secret", "阿月");
        Map<String, Object> me = login("13800000022", "小燕");
        String roomId = room(me, "1");
        insert("room_admins", "live_id", roomId, "user_id", String.valueOf(admin.get("id")));
        insert("union_applies", "user_id", String.valueOf(me.get("id")), "shop_id", "1", "status", 1);
        insert("gifts_received", "user_id", String.valueOf(me.get("id")), "gift_id", "2", "count", 3L);
        giftLog(admin.get("id"), me.get("id"), roomId, 300);
        // The second gift is dated three days back. The turnover screen is expected to show 300
        // and 200 as separate rows, newest first.
        giftLog(admin.get("id"), me.get("id"), roomId, 200).put("createtime", System.currentTimeMillis() / 1000 - 3 * 24 * 3600);

        // The "lm" extra set to 1 is passed as this screen expects it; with it, the owner's long
        // press on an admin offers removal.
        RoomDetailActivity details = start(RoomDetailActivity.class, new Intent().putExtra("id", roomId).putExtra("lm", 1));
        waitFor(() -> "小燕的房间".equals(text(details.findViewById(R.id.tv_name))));
        assertEquals("小燕", text(details.findViewById(R.id.tv_ha)));
        assertEquals("燕语星光工会", text(details.findViewById(R.id.tv_m)));
        View gifts = details.findViewById(R.id.gift_recyclerView);
        assertEquals("棒棒糖", rowText(gifts, 1, R.id.gift_title_tv));
        assertEquals("3", rowText(gifts, 1, R.id.gift_number_tv));
        View admins = details.findViewById(R.id.impression_recyclerView);
        // The admin's label is the nickname followed by a middle dot, exactly as the adapter
        // renders it.
        assertEquals("阿月·", rowText(admins, 0, R.id.label_name));

        // the owner removes the admin with a long press
        row(admins, 0).performLongClick();
        click(shownDialog(R.id.affirm_affirm_tv).findViewById(R.id.affirm_affirm_tv));
        waitFor(() -> server.find("room_admins", "live_id", roomId).isEmpty());

        click(details.findViewById(R.id.live_w));
        RoomDetailWaActivity turnover = next(details, RoomDetailWaActivity.class);
        // The total reflects both gifts, 300 + 200 = 500 diamonds, in the unit this screen uses.
        waitFor(() -> "0.05".equals(text(turnover.findViewById(R.id.tv_zong))));
        assertEquals("0.03", text(turnover.findViewById(R.id.tv_mon)));
        View days = turnover.findViewById(R.id.recyclerView);
        assertEquals("300钻", rowText(days, 0, R.id.tv_name));
        assertEquals("200钻", rowText(days, 1, R.id.tv_name));
    }

    /** Engine callback that must succeed. */
    private static class Ok implements RCVoiceRoomCallback {
        /**
         * Success needs no action; the engine calls back only to report the outcome.
         */
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
            // Throws inside the engine's callback, so a failed create, join or seat call fails the
            // test instead of passing silently.
            throw new AssertionError(code + " " + message);
        }
    }
}
