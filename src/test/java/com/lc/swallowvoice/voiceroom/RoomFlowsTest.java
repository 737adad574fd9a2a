package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import com.lc.swallowvoice.BasePreferences;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/**
 * The room jobs, run through the screens against the stand-in backend; a second user is an engine on
 * its own IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowsTest {

    private StandInServer server;
    private BasePreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("swallowvoice.server", server.url());
        prefs = MyApplication.basePreferences;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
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

    /** The app's user: logged in and on the app's IM connection. */
    private Map<String, Object> login(String phone, String nickname) {
        Map<String, Object> u = server.addUser(phone, "secret", nickname);
        prefs.saveToken(server.loginToken(u));
        prefs.saveMemberId(String.valueOf(u.get("id")));
        prefs.saveNickname(nickname);
        RongCoreClient.connect("im:" + u.get("id"), new Connected());
        return u;
    }

    /** Lets the requests in flight answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen of class `cls` that `from` starts next (other screens it started, like the album, are passed over). */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return start(cls, found[0]);
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void clickPicker(View v) {
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(v);
    }

    private static void pickPicture(Activity from) throws Exception {
        ShadowActivity.IntentForResult opened = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            opened = next.requestCode >= 0 ? next : opened;
        }
        assertTrue("no picture screen opened", opened != null);
        File file = File.createTempFile("cover", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(from).receiveResult(opened.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks an item of the latest list dialog (bottom lists, menus, request and invite lists). */
    private static void chooseItem(int which) {
        ListView list = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) {
                list = ((AlertDialog) d).getListView();
            } else if (d.isShowing() && d instanceof android.app.AlertDialog) {
                list = ((android.app.AlertDialog) d).getListView();
            }
        }
        assertNotNull("no list dialog", list);
        list.performItemClick(list.getAdapter().getView(which, null, list), which, which);
        ShadowLooper.idleMainLooper();
    }

    /** A room the second user created: a row in "lives" as live/create makes it, and the engine's room. */
    private String otherUsersRoom(Map<String, Object> owner, String typeData, IRCVoiceRoomEngine engine) throws Exception {
        Map<String, Object> live = new java.util.LinkedHashMap<>();
        live.put("title", "别人的房间");
        live.put("cover_image", "/uploads/cover.png");
        live.put("user_id", String.valueOf(owner.get("id")));
        live.put("type_data", typeData);
        live.put("password", "");
        live.put("background", "");
        server.insert("lives", live);
        String roomId = String.valueOf(live.get("id"));
        live.put("id", roomId);
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("别人的房间");
        info.setSeatCount(typeData.equals("4") ? 9 : 5);
        engine.createAndJoinRoom(roomId, info, new Ok());
        engine.enterSeat(0, new Ok());
        return roomId;
    }

    private static String messages(MyRoomActivity room) {
        RecyclerView rv = room.findViewById(R.id.rv_message);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            b.append(((TextView) rv.getChildAt(i)).getText()).append('\n');
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void goLiveRefusesAnEmptyTitleThenOpensThePersonalRoomAsItsOwnerAndReopensIt() throws Exception {
        Map<String, Object> me = login("13800000001", "小燕");
        String myId = String.valueOf(me.get("id"));

        CreateLiveActivity create = start(CreateLiveActivity.class, new Intent().putExtra("type", 1));
        settle();
        click(create.findViewById(R.id.ll_category));
        chooseItem(0);
        assertEquals("交友", ((TextView) create.findViewById(R.id.tv_category)).getText().toString());
        clickPicker(create.findViewById(R.id.tv_avatar));
        pickPicture(create);

        ((EditText) create.findViewById(R.id.et_title)).setText("");
        click(create.findViewById(R.id.tv_open_live));
        waitFor(() -> "请输入直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("lives", "user_id", myId).isEmpty());

        ((EditText) create.findViewById(R.id.et_title)).setText("小燕的房间");
        click(create.findViewById(R.id.tv_open_live));
        MyRoomActivity room = next(create, MyRoomActivity.class);
        String roomId = String.valueOf(server.find("lives", "user_id", myId).get(0).get("id"));
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        assertEquals(roomId, VoiceEventHelper.helper().getRoomId());
        assertEquals("小燕的房间", ((TextView) room.findViewById(R.id.tv_room_title_name)).getText().toString());
        assertTrue(messages(room).contains("欢迎来到 小燕的房间"));
    }

    @Test
    public void enterSomeonesPersonalRoomChatBothWaysRequestASeatTheOwnerAccepts() throws Exception {
        Map<String, Object> owner = server.addUser("13800000002", "secret", "阿星");
        String ownerId = String.valueOf(owner.get("id"));
        Map<String, Object> me = login("13800000003", "小燕");
        String myId = String.valueOf(me.get("id"));
        RongCoreClient ownerClient = new RongCoreClient();
        ownerClient.open("im:" + ownerId, new Connected());
        IRCVoiceRoomEngine ownerEngine = RCVoiceRoomEngine.create(ownerClient);
        List<Message> ownerGot = new ArrayList<>();
        List<String> requests = new ArrayList<>();
        ownerEngine.setVoiceRoomEventListener(new Listener() {
            @Override
            public void onMessageReceived(Message message) {
                ownerGot.add(message);
            }

            @Override
            public void onRequestSeatListChanged() {
                requests.add("changed");
            }
        });
        String roomId = otherUsersRoom(owner, "1", ownerEngine);

        // every room list opens a room through IntentWrap
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        com.lc.swallowvoice.voiceroom.intent.IntentWrap.launchRoom(list, 1, roomId, false);
        MyRoomActivity room = next(list, MyRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        waitFor(() -> messages(room).contains("欢迎来到 别人的房间"));

        // I write a line: the owner gets it
        click(room.findViewById(R.id.rl_send_message_id));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_room_message)).setText("你好呀");
        click(input.findViewById(R.id.btn_room_send));
        waitFor(() -> ownerGot.stream().anyMatch(m -> m.getContent() instanceof RCChatroomBarrage
                && "你好呀".equals(((RCChatroomBarrage) m.getContent()).getContent())));
        assertTrue(messages(room).contains("小燕：你好呀"));

        // the owner answers: I see it
        RCChatroomBarrage answer = new RCChatroomBarrage();
        answer.setUserId(ownerId);
        answer.setUserName("阿星");
        answer.setContent("欢迎欢迎");
        RCIMHelper.of(ownerClient).sendChatRoomMessage(roomId, answer, new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                throw new AssertionError(reason);
            }
        });
        waitFor(() -> messages(room).contains("阿星：欢迎欢迎"));

        // I ask for a seat, the owner accepts: I am on the first free seat
        click(room.findViewById(R.id.iv_request_enter_seat));
        waitFor(() -> !requests.isEmpty());
        waitFor(() -> "已申请连线，等待房主接受".equals(ShadowToast.getTextOfLatestToast()));
        ownerEngine.notifyVoiceRoom(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_REQUEST_SEAT_AGREE, myId, new Ok());
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null);
        assertEquals(myId, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(1).getUserId());
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing, VoiceEventHelper.helper().getRCVoiceSeatInfoList().get(1).getStatus());
        ownerEngine.leaveRoom(null);
    }

    @Test
    public void followTheOwnerOpenTheirCardAndPageThenTheOwnerClosesTheRoomAndILeave() throws Exception {
        Map<String, Object> owner = server.addUser("13800000004", "secret", "阿星");
        String ownerId = String.valueOf(owner.get("id"));
        Map<String, Object> me = login("13800000005", "小燕");
        String myId = String.valueOf(me.get("id"));
        RongCoreClient ownerClient = new RongCoreClient();
        ownerClient.open("im:" + ownerId, new Connected());
        IRCVoiceRoomEngine ownerEngine = RCVoiceRoomEngine.create(ownerClient);
        List<String> exits = new ArrayList<>();
        ownerEngine.setVoiceRoomEventListener(new Listener() {
            @Override
            public void onAudienceExit(String userId) {
                exits.add(userId);
            }
        });
        String roomId = otherUsersRoom(owner, "1", ownerEngine);
        Activity list = start(com.lc.swallowvoice.activity.ActivityCenterListActivity.class, new Intent());
        com.lc.swallowvoice.voiceroom.intent.IntentWrap.launchRoom(list, 1, roomId, false);
        MyRoomActivity room = next(list, MyRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));

        // follow the owner from the title bar
        waitFor(() -> room.findViewById(R.id.tv_room_title_follow).getVisibility() == View.VISIBLE);
        click(room.findViewById(R.id.tv_room_title_follow));
        waitFor(() -> !server.find("follows", "user_id", myId, "follow_id", ownerId).isEmpty());
        waitFor(() -> "已关注".equals(((TextView) room.findViewById(R.id.tv_room_title_follow)).getText().toString()));

        // the owner writes; I tap the line: the owner's card, then their page
        RCChatroomBarrage line = new RCChatroomBarrage();
        line.setUserId(ownerId);
        line.setUserName("阿星");
        line.setContent("大家好");
        RCIMHelper.of(ownerClient).sendChatRoomMessage(roomId, line, new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                throw new AssertionError(reason);
            }
        });
        waitFor(() -> messages(room).contains("阿星：大家好"));
        RecyclerView rv = room.findViewById(R.id.rv_message);
        View ownerLine = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i)).getText().toString().contains("大家好")) {
                ownerLine = rv.getChildAt(i);
            }
        }
        click(ownerLine);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_member_card_home) != null);
        assertEquals("阿星", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_member_card_name)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_member_card_home));
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(com.lc.swallowvoice.activity.PersonalHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ownerId, page.getStringExtra("user_id"));

        // the owner closes the room: I am told and leave it
        ownerEngine.notifyVoiceRoom(com.lc.swallowvoice.voiceroom.utils.Constant.EVENT_ROOM_CLOSE, roomId, new Ok());
        waitFor(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null;
        });
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(room::isFinishing);
        waitFor(() -> exits.contains(myId));
        assertEquals("", VoiceEventHelper.helper().getRoomId());
        ownerEngine.leaveRoom(null);
    }

    /** Room events a test does not look at. */
    private static class Listener implements RCVoiceRoomEventListener {
        @Override
        public void onRoomKVReady() {
        }

        @Override
        public void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) {
        }

        @Override
        public void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList) {
        }

        @Override
        public void onUserEnterSeat(int seatIndex, String userId) {
        }

        @Override
        public void onUserLeaveSeat(int seatIndex, String userId) {
        }

        @Override
        public void onSeatMute(int index, boolean isMute) {
        }

        @Override
        public void onSeatLock(int index, boolean isLock) {
        }

        @Override
        public void onAudienceEnter(String userId) {
        }

        @Override
        public void onAudienceExit(String userId) {
        }

        @Override
        public void onRequestSeatListChanged() {
        }

        @Override
        public void onPickSeatReceivedFrom(String userId) {
        }

        @Override
        public void onRoomNotificationReceived(String name, String content) {
        }

        @Override
        public void onMessageReceived(Message message) {
        }
    }

    /** Engine callback that must succeed. */
    private static class Ok implements RCVoiceRoomCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
            throw new AssertionError(code + " " + message);
        }
    }

    private static class Connected extends IRongCoreCallback.ConnectCallback {
        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(IRongCoreEnum.ConnectionErrorCode errorCode) {
            throw new AssertionError(errorCode);
        }

        @Override
        public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status) {
        }
    }
}
