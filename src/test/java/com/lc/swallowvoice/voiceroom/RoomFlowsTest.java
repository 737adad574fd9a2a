package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The room jobs, run through the screens against the stand-in backend; a second user is an engine on
 * its own IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowsTest extends FlowTest {

    @Before
    public void grantPermissions() {
        // Grants the runtime permissions the room screens need up front, so no permission prompt
        // gets in the way of the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void leaveTheRoom() {
        // Leaves the shared engine's room after each test, so the next one starts outside any
        // room.
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
    }

    // ------------------------------------------------------------------ helpers

    private static void clickPicker(View v) {
        // Checking can itself count as a click, so the clock moves ten minutes per check until the
        // picker no longer reports a fast double click.
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        }
        // One more second keeps the picker's own double-click check on the coming click apart from
        // the last check in the loop.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(v);
    }

    private static void pickPicture(Activity from) throws Exception {
        ShadowActivity.IntentForResult opened = null;
        // Drains every recorded start and keeps the last one with a request code of zero or more,
        // so plain starts (code -1) are passed over.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            opened = next.requestCode >= 0 ? next : opened;
        }
        assertTrue("no picture screen opened", opened != null);
        File file = File.createTempFile("cover", ".jpg");
        // Three bytes are enough, as the result below carries only the file's path.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The result is matched to the opened intent, so the screen gets it under the request code
        // it used.
        shadowOf(from).receiveResult(opened.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // Runs the screen's result handling before the caller looks at it.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks an item of the latest list dialog (bottom lists, menus, request and invite lists). */
    private static void chooseItem(int which) {
        ListView list = null;
        // Every shown dialog is scanned and the last one still showing wins, so an older list
        // behind it is never picked.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Both the androidx and the framework AlertDialog can carry the list, so both are
            // checked.
            if (d.isShowing() && d instanceof AlertDialog) {
                list = ((AlertDialog) d).getListView();
            } else if (d.isShowing() && d instanceof android.app.AlertDialog) {
                list = ((android.app.AlertDialog) d).getListView();
            }
        }
        assertNotNull("no list dialog", list);
        // Uses `which` as both the position and the id of the clicked item.
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        ShadowLooper.idleMainLooper();
    }

    /** A room the other user went live in: a row in "lives" as live/create makes it, and the engine's room with them on seat 0. */
    private String room(Other owner, String typeData) throws Exception {
        String roomId = lives(owner.user, typeData, "别人的房间");
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("别人的房间");
        // Type "4" is a room of 9 seats; any other type gets 5.
        info.setSeatCount(typeData.equals("4") ? 9 : 5);
        owner.engine.createAndJoinRoom(roomId, info, new Ok());
        owner.engine.enterSeat(0, new Ok());
        // Waits until the owner's own engine reports seat 0, so the room and the owner's seat
        // exist before the test's user comes in.
        waitFor(() -> owner.events.contains("seat 0 " + owner.id));
        return roomId;
    }

    /** A row in "lives" as live/create makes it; its id is unique in the process, as the chat rooms outlive a test's stand-in server. */
    private String lives(Map<String, Object> owner, String typeData, String title) {
        Map<String, Object> live = insert("lives", "title", title, "cover_image", "/uploads/cover.png",
                "user_id", String.valueOf(owner.get("id")), "type_data", typeData, "password", "", "background", "");
        // Example: row id 7 becomes a room id like "7-123456789".
        String roomId = live.get("id") + "-" + System.nanoTime();
        live.put("id", roomId);
        return roomId;
    }

    /** Opens a room from a list, as every room list does (IntentWrap). */
    private static <T extends Activity> T enter(int type, String roomId, boolean isCreate, Class<T> cls) throws Exception {
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        com.lc.swallowvoice.voiceroom.intent.IntentWrap.launchRoom(list, type, roomId, isCreate);
        T room = next(list, cls);
        // The room screen is only returned once the helper has joined the room, so callers can
        // read seats and messages.
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        return room;
    }

    private static String messages(Activity room) {
        RecyclerView rv = room.findViewById(R.id.rv_message);
        // The list is measured and laid out first, as its rows exist as children only after
        // layout.
        layout(rv);
        StringBuilder b = new StringBuilder();
        // Only laid-out rows are read, and each must be a TextView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            b.append(((TextView) rv.getChildAt(i)).getText()).append('\n');
        }
        return b.toString();
    }

    /** Taps the line of the room's messages that holds `text`. */
    private static void tapLine(Activity room, String text) {
        RecyclerView rv = room.findViewById(R.id.rv_message);
        layout(rv);
        // The first laid-out row whose text holds `text` is clicked; none fails the test.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i)).getText().toString().contains(text)) {
                click(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no line " + text);
    }

    private static void layout(View v) {
        // Exact 1080 by 1920 pixels, the size every helper here lays views out at.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The view of the shown dialogs that `test` picks, laying the dialogs out first. */
    private static View inDialogs(Predicate<View> test) {
        // Dialogs are tried in the order they were shown; the first match is returned.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                layout(d.getWindow().getDecorView());
                View found = find(d.getWindow().getDecorView(), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth first, the root itself included; null when nothing matches.
     */
    private static View find(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a button of the latest dialog (AlertDialog.BUTTON_POSITIVE / NEGATIVE). */
    private static void answer(int which) throws InterruptedException {
        // A button is only there once the dialog is built and showing, so the test waits for it
        // before clicking.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which) != null);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** Writes in the room's input bar and sends, as a barrage when asked. */
    private static void write(Activity room, String text, boolean barrage) {
        click(room.findViewById(R.id.rl_send_message_id));
        // Takes the latest dialog as the input bar the click above opened.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_room_message)).setText(text);
        ((CheckBox) input.findViewById(R.id.cb_room_barrage)).setChecked(barrage);
        click(input.findViewById(R.id.btn_room_send));
    }

    /** A seat of the room's seat list, by its text. */
    private static View seat(Activity room, int list, String text) throws InterruptedException {
        // A one-slot array, as the lambda cannot assign a local.
        View[] found = new View[1];
        waitFor(() -> {
            // Laid out again on every try, so rows the adapter added since show up.
            layout(room.findViewById(list));
            found[0] = find(room.findViewById(list), v -> v instanceof TextView && text.equals(text(v)));
            return found[0] != null;
        });
        return found[0];
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void goLiveRefusesAnEmptyTitleThenOpensThePersonalRoomAsItsOwnerAndReopensIt() throws Exception {
        Map<String, Object> me = login("13800000001", "小燕");
        String myId = String.valueOf(me.get("id"));

        Activity choose = start(com.lc.swallowvoice.activity.OpenLiveChooseActivity.class, new Intent());
        click(choose.findViewById(R.id.tv_open_live));
        CreateLiveActivity create = next(choose, CreateLiveActivity.class);
        settle();
        click(create.findViewById(R.id.ll_category));
        chooseItem(0);
        assertEquals("交友", text(create.findViewById(R.id.tv_category)));
        clickPicker(create.findViewById(R.id.tv_avatar));
        pickPicture(create);

        ((EditText) create.findViewById(R.id.et_title)).setText("");
        click(create.findViewById(R.id.tv_open_live));
        toast("请输入直播标题");
        assertTrue(server.find("lives", "user_id", myId).isEmpty());

        ((EditText) create.findViewById(R.id.et_title)).setText("小燕的房间");
        click(create.findViewById(R.id.tv_open_live));
        MyRoomActivity room = next(create, MyRoomActivity.class);
        // The user's only row is the room just opened.
        String roomId = String.valueOf(server.find("lives", "user_id", myId).get(0).get("id"));
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        assertEquals(roomId, VoiceEventHelper.helper().getRoomId());
        assertEquals("小燕的房间", text(room.findViewById(R.id.tv_room_title_name)));
        assertTrue(messages(room).contains("欢迎来到 小燕的房间"));

        // I leave it from the room's menu, then reopen it from "my party" on the go-live screen: I am its owner on seat 0 again
        click(room.findViewById(R.id.iv_room_title_menu));
        // Item 1 of the room's menu leaves the room; item 2, below, closes it.
        chooseItem(1);
        waitFor(room::isFinishing);
        // After leaving, the helper's room id is empty.
        assertEquals("", VoiceEventHelper.helper().getRoomId());
        Activity again = start(com.lc.swallowvoice.activity.OpenLiveChooseActivity.class, new Intent());
        click(again.findViewById(R.id.open_live_radio2));
        click(again.findViewById(R.id.tv_open_live));
        MyRoomActivity reopened = next(again, MyRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        assertEquals(myId, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(0).getUserId());
        waitFor(() -> "小燕的房间".equals(text(reopened.findViewById(R.id.tv_room_title_name))));

        // I close it from the room's menu: its screen closes
        click(reopened.findViewById(R.id.iv_room_title_menu));
        chooseItem(2);
        waitFor(reopened::isFinishing);
        assertEquals("", VoiceEventHelper.helper().getRoomId());
    }

    @Test
    public void enterSomeonesPersonalRoomChatBothWaysRequestASeatTheOwnerAccepts() throws Exception {
        Other owner = new Other(server.addUser("13800000002", "secret", "阿星"));
        Map<String, Object> me = login("13800000003", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = room(owner, "1");

        // a room that is gone says so and closes
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        // The suffix makes an id no room has, so entering must fail.
        com.lc.swallowvoice.voiceroom.intent.IntentWrap.launchRoom(list, 1, roomId + "-gone", false);
        MyRoomActivity gone = next(list, MyRoomActivity.class);
        toast("直播间进入失败");
        waitFor(gone::isFinishing);

        MyRoomActivity room = enter(1, roomId, false, MyRoomActivity.class);
        waitFor(() -> messages(room).contains("欢迎来到 别人的房间"));
        // the owner's seat (its head) lies below the title bar's texts, not over them
        assertTrue(room.findViewById(R.id.room_seat_view).getTop() >= room.findViewById(R.id.room_title_bar).getBottom());

        // I write a line: the owner gets it
        write(room, "你好呀", false);
        waitFor(() -> owner.got(RCChatroomBarrage.class, m -> "你好呀".equals(m.getContent())) != null);
        assertTrue(messages(room).contains("小燕：你好呀"));

        // the owner answers: I see it
        owner.say(roomId, "欢迎欢迎");
        waitFor(() -> messages(room).contains("阿星：欢迎欢迎"));

        // I ask for a seat, the owner accepts: I am on the first free seat
        click(room.findViewById(R.id.iv_request_enter_seat));
        waitFor(() -> owner.events.contains("requests"));
        toast("已申请连线，等待房主接受");
        // The agree notice carries the accepted user's id as its content.
        owner.engine.notifyVoiceRoom(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_REQUEST_SEAT_AGREE, myId, new Ok());
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        // The owner holds seat 0, so seat 1 is the first free one.
        assertEquals(myId, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(1).getUserId());
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(1).getStatus());
        owner.engine.leaveRoom(null);
    }

    @Test
    public void invitedToASeatByTheOwnerIRefuseOnceThenAgreeAndSit() throws Exception {
        Other owner = new Other(server.addUser("13800000008", "secret", "阿星"));
        Map<String, Object> me = login("13800000009", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = room(owner, "1");
        MyRoomActivity room = enter(1, roomId, false, MyRoomActivity.class);
        waitFor(() -> owner.events.contains("enter " + myId));

        // refused: the owner is told, I stay off the seats
        owner.engine.pickUserToSeat(myId, new Ok());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您被房主邀请上麦，是否同意?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Notices are kept as "name content"; the refusal's content is the owner's id.
        waitFor(() -> owner.events.contains(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_REJECT_MANAGE_PICK + " " + owner.id));
        assertEquals(null, VoiceEventHelper.helper().getSeatInfo(myId));

        // agreed: I am on the first free seat, the owner sees me there and my seat shows my name
        owner.engine.pickUserToSeat(myId, new Ok());
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> owner.events.contains("seat 1 " + myId));
        assertEquals(myId, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(1).getUserId());
        seat(room, R.id.rv_seat_list, "小燕");
        owner.engine.leaveRoom(null);
    }

    @Test
    public void myRoomsBarrageEmojiAndMentionReachTheVisitor() throws Exception {
        Map<String, Object> me = login("13800000010", "小燕");
        String myId = String.valueOf(me.get("id"));
        Other visitor = new Other(server.addUser("13800000011", "secret", "阿客"));
        String roomId = lives(me, "1", "小燕的房间");
        MyRoomActivity room = enter(1, roomId, true, MyRoomActivity.class);
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        // Puts the visitor among the room's members, as the room details would.
        insert("room_members", "live_id", roomId, "user_id", visitor.id); // as the visitor's app's room details put them
        visitor.engine.joinRoom(roomId, new Ok());
        visitor.say(roomId, "我来了");
        waitFor(() -> messages(room).contains("阿客：我来了"));

        // the visitor came in after the room opened: the owner's room counts them online, its request list names them
        waitFor(() -> "2".equals(text(room.findViewById(R.id.tv_room_title_online))));
        // the seats' member list is this room's (me alone), not an earlier test's that has a user under the visitor's id
        waitFor(() -> MemberCache.getInstance().getMember(visitor.id) == null);
        visitor.engine.requestSeat(new Ok());
        waitFor(() -> listed(room.findViewById(R.id.btn_seat_order), "阿客  同意上麦"));

        // a barrage: the visitor gets it as one
        write(room, "弹幕来了", true);
        waitFor(() -> visitor.got(RCChatroomDM.class, m -> "弹幕来了".equals(m.getContent()) && myId.equals(m.getUserId())) != null);

        // an emoji from the expression panel (I am on a seat): the visitor gets its animation
        View emoji = room.findViewById(R.id.iv_send_room_emoji);
        waitFor(() -> emoji.getVisibility() == View.VISIBLE);
        click(emoji);
        View[] item = new View[1];
        // The match is kept in the slot while the condition is tried.
        waitFor(() -> (item[0] = inDialogs(v -> v instanceof TextView && "开心".equals(text(v)))) != null);
        // The parent of the matched label is clicked.
        click((View) item[0].getParent());
        waitFor(() -> visitor.got(RCChatroomExpression.class, m -> m.getSvga().endsWith("/uploads/expression_happy.svga")) != null);

        // an @-mention from the visitor's card: the visitor gets the line naming them
        tapLine(room, "我来了");
        waitFor(() -> inDialogs(v -> v.getId() == R.id.btn_member_card_at) != null);
        click(inDialogs(v -> v.getId() == R.id.btn_member_card_at));
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_room_message);
        // The mention puts the name after "@" and two spaces before the cursor.
        assertEquals("@阿客  ", input.getText().toString());
        input.append("欢迎");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_room_send));
        waitFor(() -> visitor.got(RCChatroomBarrage.class, m -> "@阿客  欢迎".equals(m.getContent())) != null);
        visitor.engine.leaveRoom(null);
    }

    @Test
    public void followTheOwnerOpenTheirCardAndPageThenTheOwnerClosesTheRoomAndILeave() throws Exception {
        Other owner = new Other(server.addUser("13800000004", "secret", "阿星"));
        String ownerId = owner.id;
        Map<String, Object> me = login("13800000005", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = room(owner, "1");
        MyRoomActivity room = enter(1, roomId, false, MyRoomActivity.class);

        // follow the owner from the title bar
        waitFor(() -> room.findViewById(R.id.tv_room_title_follow).getVisibility() == View.VISIBLE);
        click(room.findViewById(R.id.tv_room_title_follow));
        waitFor(() -> !server.find("follows", "user_id", myId, "follow_id", ownerId).isEmpty());
        waitFor(() -> "已关注".equals(text(room.findViewById(R.id.tv_room_title_follow))));

        // the owner writes; I tap the line: the owner's card, then their page
        owner.say(roomId, "大家好");
        waitFor(() -> messages(room).contains("阿星：大家好"));
        tapLine(room, "大家好");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_member_card_home) != null);
        assertEquals("阿星", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_member_card_name)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_member_card_home));
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(com.lc.swallowvoice.activity.PersonalHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ownerId, page.getStringExtra("user_id"));

        // the owner closes the room: I am told and leave it
        owner.engine.notifyVoiceRoom(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_ROOM_CLOSE, roomId, new Ok());
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(room::isFinishing);
        waitFor(() -> owner.events.contains("exit " + myId));
        assertEquals("", VoiceEventHelper.helper().getRoomId());
        owner.engine.leaveRoom(null);
    }

    @Test
    public void enterSomeonesDatingRoomFromTheListTakeASeatTheOwnerAcceptsThenLeaveIt() throws Exception {
        Other owner = new Other(server.addUser("13800000006", "secret", "阿月"));
        Map<String, Object> me = login("13800000007", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = room(owner, "4");
        LoveRoomActivity room = enter(4, roomId, false, LoveRoomActivity.class);
        waitFor(() -> owner.events.contains("enter " + myId));
        waitFor(() -> messages(room).contains("欢迎来到 别人的房间"));
        assertEquals("别人的房间", text(room.findViewById(R.id.tv_room_title_name)));

        // I tap seat 6 (the right side's second): a request; the owner accepts: I sit on seat 6
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(seat(room, R.id.rv_seat_list_right, "6号麦"));
        waitFor(() -> owner.events.contains("requests"));
        owner.engine.notifyVoiceRoom(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_REQUEST_SEAT_AGREE, myId, new Ok());
        waitFor(() -> owner.events.contains("seat 6 " + myId));

        // I tap my seat and leave it: the seat is free again, the owner sees me go
        click(seat(room, R.id.rv_seat_list_right, "小燕"));
        // Item 0 of the seat's menu leaves the seat.
        chooseItem(0);
        waitFor(() -> owner.events.contains("leave 6 " + myId));
        assertEquals(null, VoiceEventHelper.helper().getSeatInfo(myId));
        // Waits until seat 6 shows its empty label again.
        seat(room, R.id.rv_seat_list_right, "6号麦");
        owner.engine.leaveRoom(null);
    }

    /** The other user: an engine on its own IM connection that keeps what it gets and is told. */
    private static class Other extends Listener {
        final Map<String, Object> user;
        final String id;
        /**
         * A separate client, so this user's messages and events come over its own connection, not
         * the app's.
         */
        final RongCoreClient client = new RongCoreClient();
        final IRCVoiceRoomEngine engine;
        /**
         * Copy-on-write lists let the test iterate while callbacks are still adding to them.
         */
        final List<Message> got = new CopyOnWriteArrayList<>();
        final List<String> events = new CopyOnWriteArrayList<>();

        Other(Map<String, Object> user) {
            this.user = user;
            id = String.valueOf(user.get("id"));
            // The connection is named after the user's id.
            client.open("im:" + id, new Connected() {
            });
            // The engine is built on this client, so its events reach this object's listener.
            engine = RCVoiceRoomEngine.create(client);
            engine.setVoiceRoomEventListener(this);
        }

        /** The first message of type `type` it got that `test` picks, or null. */
        <T> T got(Class<T> type, Predicate<T> test) {
            // Messages are searched in the order they arrived; null when none fits.
            for (Message m : got) {
                if (type.isInstance(m.getContent()) && test.test(type.cast(m.getContent()))) {
                    return type.cast(m.getContent());
                }
            }
            return null;
        }

        /** A line in the room from this user. */
        void say(String roomId, String text) {
            RCChatroomBarrage line = new RCChatroomBarrage();
            line.setUserId(id);
            line.setUserName(String.valueOf(user.get("nickname")));
            line.setContent(text);
            RCIMHelper.of(client).sendChatRoomMessage(roomId, line, new IMHelper.SendMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, int errorCode, String reason) {
                    // A failed send fails the test on the thread that runs this callback.
                    throw new AssertionError(reason);
                }
            });
        }

        @Override
        public void onMessageReceived(Message message) {
            got.add(message);
        }

        @Override
        public void onRequestSeatListChanged() {
            // Strings kept here match the waits in the tests exactly, e.g. "seat 1 42" or "leave 6
            // 42".
            events.add("requests");
        }

        @Override
        public void onAudienceEnter(String userId) {
            events.add("enter " + userId);
        }

        @Override
        public void onAudienceExit(String userId) {
            events.add("exit " + userId);
        }

        @Override
        public void onUserEnterSeat(int seatIndex, String userId) {
            events.add("seat " + seatIndex + " " + userId);
        }

        @Override
        public void onUserLeaveSeat(int seatIndex, String userId) {
            events.add("leave " + seatIndex + " " + userId);
        }

        @Override
        public void onRoomNotificationReceived(String name, String content) {
            // Example: name "agree", content "42" are kept as "agree 42".
            events.add(name + " " + content);
        }
    }

    /** Room events a test does not look at. */
    private static class Listener implements RCVoiceRoomEventListener {
    }

    /** Engine callback that must succeed. */
    private static class Ok implements RCVoiceRoomCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
            // Any engine error fails the test, with its code and message.
            throw new AssertionError(code + " " + message);
        }
    }
}
