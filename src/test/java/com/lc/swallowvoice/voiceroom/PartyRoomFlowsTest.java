/*
 * Drives the party room (VoiceRoomActivity, launched with type 3) through Robolectric against the
 * FlowTest server, with each other user played by an engine on its own RongCoreClient. Each test
 * adds users, inserts a party row through partyRoom, which gives it a fresh numeric id and, when
 * an engine is passed, creates its nine-seat engine room with the owner on seat 0; open then
 * launches it through IntentWrap. Seat taps, dialogs and list items are found by polling shown
 * views and dialogs, while keeping collects the messages and seat picks another user receives.
 * After each test, the room helper stops listening and the app engine and every engine made by
 * engineOf leave.
 */
package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.http.Http;
import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.fragment.HomeFlowsTest;
import com.lc.swallowvoice.fragment.HomePartyFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.manager.RCChatRoomMessageManager;
import com.lc.swallowvoice.activity.MyOnLineListActivity;
import com.lc.swallowvoice.activity.RoomManagementActivity;
import com.lc.swallowvoice.voiceroom.message.RCChatroomAdmin;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The party room's jobs, run through its screens against the stand-in backend; another user is an
 * engine on its own IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomFlowsTest extends FlowTest {

    /**
     * Static, so ids keep rising across the tests of one run and no test reuses an earlier chat
     * room; each partyRoom call takes the next one, starting at 700001.
     */
    private static int nextRoom = 700001;
    /**
     * Every engine made by engineOf, so leaveRooms can make each of them leave.
     */
    private final List<IRCVoiceRoomEngine> others = new ArrayList<>();

    @Before
    public void permissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void leaveRooms() {
        VoiceEventHelper.helper().unregeister(); // the rooms of a test are not destroyed: their models stop listening
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
        for (IRCVoiceRoomEngine e : others) {
            e.leaveRoom(null);
        }
    }

    // ------------------------------------------------------------------ helpers

    private RongCoreClient client;

    /** Another user, connected on an IM connection of their own (`client`), with their engine listening. */
    private IRCVoiceRoomEngine engineOf(Map<String, Object> user, RCVoiceRoomEventListener listener) {
        client = new RongCoreClient();
        client.open("im:" + user.get("id"), new Connected() {
        });
        // The engine is built on the new client, not the app's RCVoiceRoomEngine.getInstance(), so
        // it acts as a separate user.
        IRCVoiceRoomEngine engine = RCVoiceRoomEngine.create(client);
        engine.setVoiceRoomEventListener(listener);
        others.add(engine);
        return engine;
    }

    /** A party room of `owner` in "lives" (as live/create makes it); its engine room when `engine` is given. */
    private String partyRoom(Map<String, Object> owner, String title, IRCVoiceRoomEngine engine) {
        // Type 3 marks a party room; heat and recommend are set so the row can be listed, and the
        // first test opens it from the party tab's hot list.
        Map<String, Object> live = insert("lives", "title", title, "cover_image", "/uploads/cover.png",
                "user_id", String.valueOf(owner.get("id")), "type_data", "3", "state_data", 1, "heat", "99999",
                "recommend", 1, "password", "", "background", "");
        String roomId = String.valueOf(nextRoom++); // numeric, as the app reads it; the chat rooms outlive a test's stand-in server
        // The row takes the numeric id, so the server's row and the engine room share it.
        live.put("id", roomId);
        if (engine != null) {
            RCVoiceRoomInfo info = new RCVoiceRoomInfo();
            info.setRoomName(title);
            // Nine seats: seat 0 for the owner and 1..8 shown in rv_seat_list, matching tapSeat's
            // range and the size-9 waits.
            info.setSeatCount(9);
            // Free entry lets an audience member who taps an empty seat sit at once, which
            // aUserSwitchesSeats relies on.
            info.setFreeEnterSeat(true);
            engine.createAndJoinRoom(roomId, info, new Ok());
            engine.enterSeat(0, new Ok());
        }
        return roomId;
    }

    /** Opens a party room the way every room list does (IntentWrap), as its owner creating it or not. */
    private VoiceRoomActivity open(String roomId, boolean create) throws InterruptedException {
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        IntentWrap.launchRoom(list, 3, roomId, create);
        VoiceRoomActivity room = next(list, VoiceRoomActivity.class);
        // Returns once the room helper has joined this id; seats may still be loading, so callers
        // wait for them separately.
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        return room;
    }

    private static RCVoiceSeatInfo seat(int index) {
        // Index 0 is the owner's seat; 1..8 match the seat numbers shown on screen.
        return VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(index);
    }

    /** Taps seat `index` (1..8) of the room once it shows what matches `shown`; a second after the last tap (the room takes taps within a second as one). */
    private static void tapSeat(Activity room, int index, String shown) throws InterruptedException {
        View list = room.findViewById(R.id.rv_seat_list);
        waitFor(() -> {
            try {
                // Seat n is row n − 1 because the owner's seat is not in this list; shown is a
                // regular expression matched against the whole row text.
                return text(row(list, index - 1)).matches(shown);
            } catch (InterruptedException e) {
                // row() can throw InterruptedException, which the lambda cannot pass on, so it
                // becomes an AssertionError.
                throw new AssertionError(e);
            }
        });
        Thread.sleep(1100);
        click(row(list, index - 1));
    }

    /** Another user in the room: on its online list (as their app's room details put them) and in its engine room. */
    private void joins(Map<String, Object> user, String roomId, IRCVoiceRoomEngine engine) throws InterruptedException {
        // The room_members row puts the user on the online list the app reads from the server
        // before their engine joins.
        insert("room_members", "live_id", roomId, "user_id", String.valueOf(user.get("id")));
        engine.joinRoom(roomId, new Ok());
        // Waits only for the app's seat list to be loaded, not for the join to be seen.
        waitFor(() -> VoiceEventHelper.helper().getRCVoiceSeatInfoList().size() == 9);
    }

    /** The seat index of the latest "pick to seat" line the other user got, once they also got the pick itself. */
    private static String pickedTo(List<Message> got, List<String> picks) throws InterruptedException {
        // Waits for the pick event first, then scans the messages from newest to oldest for a
        // RCChatroomDM named PickUserSeatIndex; with no such line it fails.
        waitFor(() -> !picks.isEmpty());
        for (int i = got.size() - 1; i >= 0; i--) {
            if (got.get(i).getContent() instanceof RCChatroomDM) {
                RCChatroomDM dm = (RCChatroomDM) got.get(i).getContent();
                if ("PickUserSeatIndex".equals(dm.getMsg_name())) {
                    return dm.getSeat_index();
                }
            }
        }
        throw new AssertionError("no pick line");
    }

    /** A listener keeping the messages and the picks to a seat the other user gets. */
    private static Listener keeping(List<Message> got, List<String> picks) {
        // Listener has an empty body and still compiles, so the interface's other methods have
        // default bodies; only these two events are kept.
        return new Listener() {
            @Override
            public void onMessageReceived(Message message) {
                got.add(message);
            }

            @Override
            public void onPickSeatReceivedFrom(String userId) {
                picks.add(userId);
            }
        };
    }

    /** The other user (on `client`) sends a message into the room. */
    private void say(String roomId, MessageContent content) {
        // Sent on the last client opened by engineOf; an onError call throws an AssertionError
        // carrying the reason.
        RCIMHelper.of(client).sendChatRoomMessage(roomId, content, new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                throw new AssertionError(reason);
            }
        });
    }

    /** The owner's card of a user: taps the user's line in the room's messages. */
    private Dialog cardFromLine(Activity room, String roomId, String userId, String name) throws Exception {
        // A barrage line under the other user's id and name; tapping it in the room is what opens
        // the owner's card of that user.
        RCChatroomBarrage line = new RCChatroomBarrage();
        line.setUserId(userId);
        line.setUserName(name);
        line.setContent("大家好");
        say(roomId, line);
        RecyclerView rv = room.findViewById(R.id.rv_message);
        View[] found = new View[1];
        waitFor(() -> {
            // Measured and laid out on each poll so newly arrived rows become children; the last
            // child containing 大家好 is kept.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (((TextView) rv.getChildAt(i)).getText().toString().contains("大家好")) {
                    found[0] = rv.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        click(found[0]);
        // The card is told apart from other dialogs by its ll_invited_seat item.
        return dialogWith(R.id.ll_invited_seat);
    }

    private static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so about
        // five seconds; of the matching dialogs the last shown one wins.
        for (int i = 0; i < 500 && found[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
        }
        // On failure the message lists the shown dialogs and the latest toast, the usual places an
        // error shows.
        assertNotNull("no such dialog; shown: " + ShadowDialog.getShownDialogs() + ", toast: " + ShadowToast.getTextOfLatestToast(), found[0]);
        return found[0];
    }

    /**
     * Clicks by position in the last showing list dialog of either AlertDialog class; it does not
     * wait, so the list must already be showing when it is called.
     */
    private static void chooseItem(int which) {
        ListView list = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) {
                list = ((AlertDialog) d).getListView();
            } else if (d.isShowing() && d instanceof android.app.AlertDialog && ((android.app.AlertDialog) d).getListView() != null) {
                list = ((android.app.AlertDialog) d).getListView();
            }
        }
        assertNotNull("no list dialog", list);
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void aPartyRoomOpensFromThePartyTabsList() throws Exception {
        Map<String, Object> owner = server.addUser("13900000001", "secret", "阿星");
        Map<String, Object> me = login("13900000002", "小燕");
        String roomId = partyRoom(owner, "阿星的派对", engineOf(owner, new Listener()));

        // HomeFlowsTest.Host hosts the home tabs; rb3 selects the party tab, whose fragment is
        // found by its class-name tag.
        Activity host = Robolectric.buildActivity(HomeFlowsTest.Host.class).setup().get();
        click(host.findViewById(R.id.rb3));
        Fragment party = ((AppActivity) host).getSupportFragmentManager().findFragmentByTag(HomePartyFragment.class.getName());
        click(row(party.requireView().findViewById(R.id.hot_party_rv), 0));
        VoiceRoomActivity room = next(host, VoiceRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        waitFor(() -> "阿星的派对".equals(text(room.findViewById(R.id.tv_room_title_name))));
        // Seat 0 of the loaded seat list belongs to the owner, as partyRoom seated them.
        assertEquals(String.valueOf(owner.get("id")), seat(0).getUserId());

        // the owner's seat shows their name; the bottom bar's gift panel sends them its first gift; the title bar's menu leaves
        waitFor(() -> "阿星".equals(text(room.findViewById(R.id.tv_room_owner_name))));
        // Set after login so the gift panel reads 100 diamonds when it loads.
        me.put("money", 100L);
        click(room.findViewById(R.id.iv_send_gift));
        // In the party room the gift panel is a dialog, found by its send button.
        Dialog gifts = dialogWith(R.id.btn_send);
        waitFor(() -> "100".equals(text(gifts.findViewById(R.id.tv_user_money))));
        click(gifts.findViewById(R.id.btn_send));
        // Sending writes a gift_log row from me to the owner.
        waitFor(() -> !server.find("gift_log", "user_id", String.valueOf(me.get("id")), "anchor_id", String.valueOf(owner.get("id"))).isEmpty());
        click(room.findViewById(R.id.iv_room_title_menu));
        chooseItem(1); // 离开房间
        waitFor(room::isFinishing);
    }

    @Test
    public void goingLiveWithThePartyTypeOpensThePartyRoomAsItsOwner() throws Exception {
        Map<String, Object> me = login("13900000003", "小燕");
        // Type 3 makes the going-live screen create a party room.
        CreateLiveActivity create = start(CreateLiveActivity.class, new Intent().putExtra("type", 3));
        settle();
        click(create.findViewById(R.id.ll_category));
        chooseItem(0);
        // The picker library's double-click guard reads the shadow clock; it is moved on ten
        // minutes per check until it stops reporting a fast double click, then one more second, so
        // the avatar tap below opens the album.
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(create.findViewById(R.id.tv_avatar));
        ShadowActivity.IntentForResult album = null;
        // Drains every activity started for a result and keeps the last one with a non-negative
        // request code: the album the avatar tap opened.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(create).getNextStartedActivityForResult()) != null; ) {
            album = next.requestCode >= 0 ? next : album;
        }
        // A three-byte temporary file serves as the picked cover image.
        File file = File.createTempFile("cover", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the pick as the album's result through PictureSelector's own result format, so
        // the screen takes it as a chosen cover.
        shadowOf(create).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        ((EditText) create.findViewById(R.id.et_title)).setText("小燕的派对");
        click(create.findViewById(R.id.tv_open_live));

        VoiceRoomActivity room = next(create, VoiceRoomActivity.class);
        // The screen wrote the new room to "lives" for me; its id becomes the engine room id
        // checked below.
        Map<String, Object> live = server.find("lives", "user_id", String.valueOf(me.get("id"))).get(0);
        assertEquals("3", String.valueOf(live.get("type_data")));
        waitFor(() -> String.valueOf(live.get("id")).equals(VoiceEventHelper.helper().getRoomId()));
        waitFor(() -> "小燕的派对".equals(text(room.findViewById(R.id.tv_room_title_name))));

        // from the settings: the notice (saved), the lucky draw, room management (a new background)
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem(4); // 公告
        Dialog notice = dialogWith(R.id.et_notice);
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周五晚八点派对");
        click(notice.findViewById(R.id.btn_confirm));
        // The notice lands on the same live row that server.find returned, so polling the map sees
        // the change.
        waitFor(() -> "周五晚八点派对".equals(live.get("notice")));
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem(2); // 抽奖
        dialogWith(R.id.tv_draw);
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem(5); // 房间管理
        Activity manage = next(room, RoomManagementActivity.class);
        click(manage.findViewById(R.id.change_roombg_layout));
        Dialog backgrounds = dialogWith(R.id.rv_background_list);
        // Row 1 is a background other than the first, so a change can be seen.
        click(row(backgrounds.findViewById(R.id.rv_background_list), 1));
        click(backgrounds.findViewById(R.id.tv_confirm));
        // The room's background image gets a drawable once the choice is saved.
        waitFor(() -> ((ImageView) room.findViewById(R.id.iv_background)).getDrawable() != null);
        // Room management leaves the room's nine seats in place.
        assertEquals(9, VoiceEventHelper.helper().getRCVoiceSeatInfoList().size());

        // the owner closes the room from the title bar's menu: its screen closes
        click(room.findViewById(R.id.iv_room_title_menu));
        chooseItem(2); // 关闭房间
        waitFor(room::isFinishing);
    }

    @Test
    public void theOwnerLocksAndUnlocksASeatAndClosesItsMic() throws Exception {
        Map<String, Object> me = login("13900000004", "小燕");
        // No engine room is made beforehand; opening with create true has the app create it as
        // owner.
        VoiceRoomActivity room = open(partyRoom(me, "小燕的派对", null), true);
        waitFor(() -> VoiceEventHelper.helper().getRCVoiceSeatInfoList().size() == 9);

        // An empty, unlocked seat 1 shows 1号麦; the first menu's suomai item locks it.
        tapSeat(room, 1, "1号麦");
        click(dialogWith(R.id.suomai).findViewById(R.id.suomai));
        waitFor(() -> seat(1).getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking);
        // A locked seat shows 已锁定, and its menu offers to unlock the seat or to unlock it and sit.
        tapSeat(room, 1, "已锁定");
        Dialog menu = dialogWith(R.id.suomai);
        assertEquals("取消锁麦", text(menu.findViewById(R.id.suomai)));
        assertEquals("解锁并上麦", text(menu.findViewById(R.id.shangmai)));
        click(menu.findViewById(R.id.suomai));
        waitFor(() -> seat(1).getStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);

        // For seat 2 the menu is checked by its bimai item and its haomai title naming the seat.
        tapSeat(room, 2, "2号麦");
        menu = dialogWith(R.id.bimai);
        assertEquals("2号麦", text(menu.findViewById(R.id.haomai)));
        click(menu.findViewById(R.id.bimai));
        waitFor(() -> seat(2).isMute());
        tapSeat(room, 2, "2号麦");
        // Once muted, the same item offers to undo the mute.
        assertEquals("取消闭麦", text(dialogWith(R.id.bimai).findViewById(R.id.bimai)));
    }

    @Test
    public void theOwnerPicksAUserFromTheOnlineUsersListToASeat() throws Exception {
        Map<String, Object> me = login("13900000005", "小燕");
        Map<String, Object> other = server.addUser("13900000006", "secret", "阿月");
        String roomId = partyRoom(me, "小燕的派对", null);
        VoiceRoomActivity room = open(roomId, true);
        List<Message> got = new ArrayList<>();
        List<String> picks = new ArrayList<>();
        IRCVoiceRoomEngine engine = engineOf(other, keeping(got, picks));
        // The other user joins through the room_members row and their engine before the owner
        // opens the online list.
        joins(other, roomId, engine);

        tapSeat(room, 3, "3号麦");
        // The baoshangmai item of the empty seat's menu opens the online users screen to pick
        // from.
        click(dialogWith(R.id.baoshangmai).findViewById(R.id.baoshangmai));
        MyOnLineListActivity online = next(room, MyOnLineListActivity.class);
        View list = online.findViewById(R.id.base_recyclerView);
        // The owner is listed first, then the other user.
        assertEquals("小燕", text(row(list, 0).findViewById(R.id.tv_name)));
        assertEquals("阿月", text(row(list, 1).findViewById(R.id.tv_name)));
        click(row(list, 1));
        // Picking a user closes the online list at once.
        assertTrue(online.isFinishing());

        // The pick event carries only the picker's user id, so the seat index comes from the DM
        // line sent alongside it.
        String index = pickedTo(got, picks);
        assertEquals(String.valueOf(me.get("id")), picks.get(0));
        assertEquals("3", index);
        // The other user takes the seat the line named, as their app would.
        engine.enterSeat(Integer.parseInt(index), new Ok());
        waitFor(() -> String.valueOf(other.get("id")).equals(seat(3).getUserId()));
    }

    @Test
    public void aPickedUserTakesTheSeatThePickNames() throws Exception {
        Map<String, Object> owner = server.addUser("13900000017", "secret", "阿星");
        Map<String, Object> me = login("13900000018", "小燕");
        String myId = String.valueOf(me.get("id"));
        IRCVoiceRoomEngine engine = engineOf(owner, new Listener());
        String roomId = partyRoom(owner, "阿星的派对", engine);
        open(roomId, false);
        waitFor(() -> VoiceEventHelper.helper().getRCVoiceSeatInfoList().size() == 9);

        // Seat 4, sent by the owner's engine, as the owner's app sends it alongside a pick.
        RCChatroomDM pick = new RCChatroomDM();
        pick.setSeat_index("4");
        pick.setMsg_name("PickUserSeatIndex");
        List<MessageContent> seen = new ArrayList<>();
        RCChatRoomMessageManager.obMessageReceiveByRoomId(roomId).observeOn(AndroidSchedulers.mainThread()).subscribe(seen::add); // after the room's
        say(roomId, pick);
        waitFor(() -> seen.stream().anyMatch(m -> m instanceof RCChatroomDM));
        // The pick itself names no seat; the app must sit me on the 4 given by the earlier line.
        engine.pickUserToSeat(myId, new Ok());
        waitFor(() -> myId.equals(seat(4).getUserId()));
    }

    @Test
    public void aUserSwitchesSeats() throws Exception {
        Map<String, Object> owner = server.addUser("13900000007", "secret", "阿星");
        Map<String, Object> me = login("13900000008", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = partyRoom(owner, "阿星的派对", engineOf(owner, new Listener()));
        VoiceRoomActivity room = open(roomId, false);
        waitFor(() -> VoiceEventHelper.helper().getRCVoiceSeatInfoList().size() == 9);

        // As an audience member in a free-entry room, tapping an empty seat sits me on it.
        tapSeat(room, 2, "2号麦");
        waitFor(() -> myId.equals(seat(2).getUserId()));
        tapSeat(room, 5, "5号麦");
        waitFor(() -> myId.equals(seat(5).getUserId()));
        // Moving to seat 5 leaves seat 2 empty rather than held.
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty, seat(2).getStatus());
    }

    @Test
    public void theOwnersSettingsOnAUserMakeThemAnAdminAndCloseTheirMic() throws Exception {
        Map<String, Object> me = login("13900000009", "小燕");
        Map<String, Object> other = server.addUser("13900000010", "secret", "阿月");
        String otherId = String.valueOf(other.get("id"));
        String roomId = partyRoom(me, "小燕的派对", null);
        VoiceRoomActivity room = open(roomId, true);
        List<Message> got = new ArrayList<>();
        IRCVoiceRoomEngine engine = engineOf(other, keeping(got, new ArrayList<>()));
        joins(other, roomId, engine);
        // The other user takes seat 1 through their own engine before the owner taps it.
        engine.enterSeat(1, new Ok());
        waitFor(() -> otherId.equals(seat(1).getUserId()));

        tapSeat(room, 1, "(?!1号麦).+"); // taken (names are cached by user id, which repeat between tests)
        Dialog card = dialogWith(R.id.rl_setting_admin);
        assertEquals("阿月", text(card.findViewById(R.id.tv_member_name)));
        // The card offers to move the user off the seat because they are seated.
        assertEquals("抱ta下麦", text(card.findViewById(R.id.ll_invited_seat)));
        click(card.findViewById(R.id.rl_setting_admin));
        // Making an admin writes a room_admins row and sends an RCChatroomAdmin message that the
        // other user receives.
        waitFor(() -> !server.find("room_admins", "live_id", roomId, "user_id", otherId).isEmpty());
        waitFor(() -> got.stream().anyMatch(m -> m.getContent() instanceof RCChatroomAdmin
                && otherId.equals(((RCChatroomAdmin) m.getContent()).getUserId())));

        tapSeat(room, 1, "(?!1号麦).+"); // taken (names are cached by user id, which repeat between tests)
        // The card's ll_mute_seat item closes the mic of the seat the user sits on.
        click(dialogWith(R.id.ll_mute_seat).findViewById(R.id.ll_mute_seat));
        waitFor(() -> seat(1).isMute());
    }

    @Test
    public void theOwnerInvitesAUserToTheSeatTheyChoose() throws Exception {
        Map<String, Object> me = login("13900000011", "小燕");
        Map<String, Object> other = server.addUser("13900000012", "secret", "阿月");
        String roomId = partyRoom(me, "小燕的派对", null);
        VoiceRoomActivity room = open(roomId, true);
        List<Message> got = new ArrayList<>();
        List<String> picks = new ArrayList<>();
        IRCVoiceRoomEngine engine = engineOf(other, keeping(got, picks));
        joins(other, roomId, engine);

        Dialog card = cardFromLine(room, roomId, String.valueOf(other.get("id")), "阿月");
        // The card offers to move the user onto a seat because they are not seated.
        assertEquals("抱ta上麦", text(card.findViewById(R.id.ll_invited_seat)));
        click(card.findViewById(R.id.ll_invited_seat));
        View seats = dialogWith(R.id.rv_list_invite).findViewById(R.id.rv_list_invite);
        // Row 3 of the invite list is seat 4, since its rows start at seat 1.
        assertEquals("4", text(row(seats, 3).findViewById(R.id.tv_num)));
        click(row(seats, 3));
        // The DM line names the chosen seat and the pick comes from the owner.
        assertEquals("4", pickedTo(got, picks));
        assertEquals(String.valueOf(me.get("id")), picks.get(0));
    }

    @Test
    public void anAdminEnteringARoomGetsTheMusicBarWithTheirMusic() throws Exception {
        Map<String, Object> owner = server.addUser("13900000013", "secret", "阿星");
        Map<String, Object> me = login("13900000014", "小燕");
        String roomId = partyRoom(owner, "阿星的派对", engineOf(owner, new Listener()));
        // Makes me an admin of the owner's room (type "0") with two tracks of my own.
        insert("room_admins", "live_id", roomId, "user_id", String.valueOf(me.get("id")), "type", "0");
        insert("live_music", "user_id", String.valueOf(me.get("id")), "title", "月光小夜曲", "cover_image", "/m/1.png", "file", "/m/1.mp3");
        insert("live_music", "user_id", String.valueOf(me.get("id")), "title", "晚风", "cover_image", "/m/2.png", "file", "/m/2.mp3");

        VoiceRoomActivity room = open(roomId, false);
        View bar = room.findViewById(R.id.mmv_view);
        // An admin entering the room gets the music bar visible with their first track in it.
        waitFor(() -> bar.getVisibility() == View.VISIBLE && text(bar).contains("月光小夜曲"));
    }

    @Test
    public void theOwnerRestartsTheRoomAfterAFailedRejoin() throws Exception {
        Map<String, Object> me = login("13900000015", "小燕");
        Map<String, Object> helper = server.addUser("13900000016", "secret", "阿星");
        String roomId = partyRoom(me, "小燕的派对", null); // its engine room is gone

        // in someone else's room whose engine room is gone, the refused restart is asked once, not again and again
        AtomicInteger restarts = new AtomicInteger();
        OkHttpClient client = Http.getInstance().client;
        Http.getInstance().client = client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("live/restart")) {
                restarts.incrementAndGet();
            }
            return chain.proceed(chain.request());
        }).build();
        try {
            Activity other = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
            // A room of the helper with no engine room, entered as a non-owner: the restart is
            // refused, and the count must stay at 1 after things settle.
            IntentWrap.launchRoom(other, 3, partyRoom(helper, "阿星的派对", null), false);
            next(other, VoiceRoomActivity.class);
            waitFor(() -> restarts.get() > 0);
            settle();
            assertEquals(1, restarts.get());
        } finally {
            Http.getInstance().client = client;
        }

        // My own room, whose engine room is gone: entering it must write a room_restarts row for
        // me.
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        IntentWrap.launchRoom(list, 3, roomId, false);
        next(list, VoiceRoomActivity.class);
        waitFor(() -> !server.find("room_restarts", "live_id", roomId, "user_id", String.valueOf(me.get("id"))).isEmpty());

        // the room is up again: the next rejoin after the restart gets in
        List<String> enters = new ArrayList<>();
        // The helper recreates the engine room under the same id; the app's rejoin after the
        // restart then shows me entering.
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("小燕的派对");
        info.setSeatCount(9);
        engineOf(helper, new Listener() {
            @Override
            public void onAudienceEnter(String userId) {
                enters.add(userId);
            }
        }).createAndJoinRoom(roomId, info, new Ok());
        waitFor(() -> enters.contains(String.valueOf(me.get("id"))));
    }

    // ------------------------------------------------------------------ engine callbacks

    static class Ok implements RCVoiceRoomCallback {
        @Override
        public void onSuccess() {
        }

        /**
         * Turns any engine error into an AssertionError carrying the code and message.
         */
        @Override
        public void onError(int code, String message) {
            throw new AssertionError(code + " " + message);
        }
    }

    /**
     * Subclassed by tests to override only the events they watch; the others keep the interface's
     * default bodies.
     */
    static class Listener implements RCVoiceRoomEventListener {
    }
}
