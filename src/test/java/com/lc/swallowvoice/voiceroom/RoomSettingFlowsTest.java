/*
 * Robolectric flow tests for a type-4 dating room: the game steps, the notice, room management,
 * the gift counter and switching rooms through the list of more rooms. The app's user enters
 * through open(), while other users are separate engines made by other(). Their Listener records
 * every room notification into heard, and the tests wait on that list. lateAnswers swaps the
 * shared HTTP client for one that holds back chosen answers until answersInOrder runs. This lets a
 * test check that the room keeps the newer of two answers. The @After method releases any held
 * answers and restores the client before the engines leave.
 */
package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.ActivityCenterListActivity;
import com.lc.swallowvoice.activity.RoomManagementActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.api.ChooseLiveUserPost;
import com.lc.swallowvoice.voiceroom.api.GameControlPost;
import com.lc.swallowvoice.voiceroom.httpresult.GamePaceResult;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.utils.Constant;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The dating game, the notice, the room settings and switching rooms, run through the room screens
 * against the stand-in backend; the other users are engines on their own IM connections.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingFlowsTest extends FlowTest {

    /**
     * A base taken from the clock and scaled by 1000, so different processes start far apart. For
     * example, a clock ending in 437 gives 437000, and the first room id is then "7437001".
     */
    private static int nextRoom = (int) (System.nanoTime() % 1000) * 1000;
    /**
     * Copy-on-write lists, because engine and listener callbacks may add to them from other
     * threads while the test thread reads.
     */
    private final List<IRCVoiceRoomEngine> others = new CopyOnWriteArrayList<>();
    /** Room notifications the other users got: "name=content". */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /** Ends what {@link #lateAnswers} holds back: the held answers reach the app. */
    private Runnable answersInOrder = () -> { };

    /**
     * Grants the microphone permission to the app before each test, so it is in place before any
     * room screen opens.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void leave() {
        // Must run first: it counts down the latch, so any held HTTP call returns, and it puts
        // back the original client before the next test.
        answersInOrder.run();
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
        for (IRCVoiceRoomEngine e : others) {
            e.leaveRoom(null);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A room row as live/create makes it; its id is new to this process, as the chat rooms outlive a test's server. */
    private String room(Map<String, Object> owner, String title) {
        // The row gets a fresh numeric id in place of the one the server assigned. The chat rooms
        // of the other engines outlive this test's server, so reusing an id could join an old
        // room.
        Map<String, Object> live = insert("lives", "title", title, "cover_image", "/uploads/cover.png",
                "user_id", String.valueOf(owner.get("id")), "type_data", "4", "state_data", 1, "password", "", "background", "");
        String id = String.valueOf(7000000 + ++nextRoom);
        live.put("id", id);
        return id;
    }

    /** The app's user opens a dating room (as its owner: `create`). */
    private LoveRoomActivity open(String roomId, boolean create) throws InterruptedException {
        // Room type 4 opens the dating room screen. The wait on the helper's room id ensures that
        // joining is complete before the test reads seats or sends events.
        Activity list = start(ActivityCenterListActivity.class, new Intent());
        IntentWrap.launchRoom(list, 4, roomId, create);
        LoveRoomActivity room = next(list, LoveRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()));
        return room;
    }

    /** Another user, on their own IM connection, in the room: its owner creates it, a guest takes `seat` (none when < 0). */
    private IRCVoiceRoomEngine other(Map<String, Object> u, String roomId, boolean owner, int seat) {
        // Each other user gets their own IM client and engine, and a Listener that fills heard.
        // The owner creates the room with 9 seats named after the lives title, while a guest only
        // joins. A seat is entered only when seat is 0 or more.
        RongCoreClient client = new RongCoreClient();
        client.open("im:" + u.get("id"), new Connected() {
        });
        IRCVoiceRoomEngine engine = RCVoiceRoomEngine.create(client);
        engine.setVoiceRoomEventListener(new Listener());
        if (owner) {
            RCVoiceRoomInfo info = new RCVoiceRoomInfo();
            info.setRoomName(String.valueOf(server.find("lives", "id", roomId).get(0).get("title")));
            info.setSeatCount(9);
            engine.createAndJoinRoom(roomId, info, new Ok());
        } else {
            engine.joinRoom(roomId, new Ok());
        }
        if (seat >= 0) {
            engine.enterSeat(seat, new Ok());
        }
        others.add(engine);
        return engine;
    }

    /**
     * Polls until a showing dialog contains the view, keeping the last match in the list. Unlike
     * the list tests, found is not reset between polls.
     */
    private static Dialog dialogWith(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The app's answers from `path` that do not name user `id` reach it only once {@link #answersInOrder} runs (at most 5 s
     * later), after the answers asked later: the room must keep the later answer.
     */
    private void lateAnswers(String path, String id) {
        // The interceptor blocks the OkHttp call's own thread. An answer from the path is held
        // when its body, peeked up to 65536 bytes, lacks the quoted id. It waits until
        // answersInOrder counts down or 5 seconds pass. Answers that already name the user pass at
        // once, so they reach the app before the older, held ones.
        CountDownLatch later = new CountDownLatch(1);
        OkHttpClient client = Http.getInstance().client;
        Http.getInstance().client = client.newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().endsWith(path) && !answer.peekBody(1 << 16).string().contains("\"" + id + "\"")) {
                try {
                    later.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException stopped) {
                    Thread.currentThread().interrupt();
                }
            }
            return answer;
        }).build();
        // Releases every held call at once and puts back the client that was in place before this
        // call. Only one lateAnswers setup is undone per test.
        answersInOrder = () -> {
            later.countDown();
            Http.getInstance().client = client;
        };
    }

    /** Clicks the item named `text` of the showing list dialog (the room's settings). */
    private static void chooseItem(String text) {
        // If several list dialogs are showing, the last one found is used. Idling the main looper
        // afterwards runs whatever the item click posted before the test goes on.
        ListView list = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getListView() != null) {
                list = ((AlertDialog) d).getListView();
            }
        }
        assertNotNull("no list dialog", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Types into the showing one-line dialog and confirms it. */
    private static void typeAndConfirm(String value) {
        // Uses the latest dialog and fails if it is no longer showing. It fills the first EditText
        // in its view tree, then presses the positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        editText(d.getWindow().getDecorView()).setText(value);
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static EditText editText(View v) {
        // Depth-first search that returns the first EditText it finds, or null when the tree has
        // none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** The room has the seated user's card (names on the game's lists). */
    /** The room's member list has this user (not a user of an earlier test under the same id). */
    private static boolean known(Map<String, Object> user) {
        // Compares nicknames as well as ids, because ids restart with each test's server and a
        // cached member of an earlier test may share an id. A NullPointerException from the cache
        // lookup counts as not yet known.
        try {
            User member = MemberCache.getInstance().getMember(String.valueOf(user.get("id")));
            return member != null && user.get("nickname").equals(member.getNickname());
        } catch (NullPointerException noneYet) {
            return false;
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void theOwnerRunsTheDatingGameTheGuestsChooseEachOtherThePairIsShownAndTheOwnerEndsIt() throws Exception {
        Map<String, Object> me = login("13800000021", "小燕");
        Map<String, Object> a = server.addUser("13800000022", "secret", "阿星");
        Map<String, Object> b = server.addUser("13800000023", "secret", "阿月");
        String aId = String.valueOf(a.get("id"));
        String bId = String.valueOf(b.get("id"));
        String roomId = room(me, "小燕的相亲房");
        // The owner's gifts to guest a (3 items, 30 diamonds) are what guest a's seat shows later
        // as "3" under the name.
        insert("gift_log", "user_id", me.get("id"), "anchor_id", aId, "live_id", roomId, "num", 3, "all_price", 30);
        // Answers for user info that do not mention guest b are held back. They are the ones asked
        // before guest b sat down.
        lateAnswers("live/get_user_info", bId); // the gift counts asked before 阿月 sat down come back last
        LoveRoomActivity room = open(roomId, true);
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(String.valueOf(me.get("id"))) != null);
        other(a, roomId, false, 1);
        other(b, roomId, false, 5);
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(aId) != null && VoiceEventHelper.helper().getSeatInfo(bId) != null);
        waitFor(() -> known(a) && known(b));
        // Releases the older answers after the newer ones have arrived. known(b) must still hold
        // afterwards, so a stale answer did not overwrite the member list.
        answersInOrder.run();
        settle();
        assertTrue(known(b)); // the room keeps the later answer
        assertEquals("阿星\n3", text(row(room.findViewById(R.id.rv_seat_list_left), 0))); // a guest's seat shows the gifts they got
        TextView stage = room.findViewById(R.id.tv_love_game_status);

        // the owner opens the game's control and steps it on: introductions, then choosing
        click(room.findViewById(R.id.iv_game_control));
        // The game control dialog's step button both shows and advances the game's stage; each
        // click moves the status text on by one step.
        TextView step = dialogWith(R.id.tv_open_game).findViewById(R.id.tv_open_game);
        waitFor(() -> "开始游戏".equals(text(step)));
        click(step);
        waitFor(() -> "嘉宾\n介绍".equals(text(stage)));
        click(step);
        waitFor(() -> "心动\n选择".equals(text(stage)));
        // The other users must hear step 2 as a room notification, which shows that the step
        // reached the room and not only the owner's screen.
        waitFor(() -> heard.contains(Constant.VOICE_ROOM_GAME_STEP + "=2"));

        // each guest's app sends whom they chose
        for (String[] choice : new String[][]{{server.loginToken(a), bId}, {server.loginToken(b), aId}}) {
            ChooseLiveUserPost post = new ChooseLiveUserPost(new AsyCallBack<BaseDataResult>());
            post.token = choice[0];
            post.live_id = roomId;
            post.choice_id = choice[1];
            post.execute(false);
        }
        waitFor(() -> server.find("love_choices", "live_id", roomId).size() == 2);

        // the results: the owner reveals 阿星's choice to the room, then ends the round: the pair is shown
        click(step);
        waitFor(() -> "公布\n结果".equals(text(stage)));
        Dialog results = dialogWith(R.id.tv_open_game_next);
        View first = row(results.findViewById(R.id.iv_gift_cover_image), 0);
        assertEquals("阿星", text(first.findViewById(R.id.tv_name)));
        click(first);
        // Revealing guest a's choice notifies the room with "chooser,chosen", here guest a's id
        // and guest b's id.
        waitFor(() -> heard.contains(Constant.VOICE_ROOM_CHOOSE_USER_RESULT + "=" + aId + "," + bId));
        click(results.findViewById(R.id.tv_open_game_next));
        waitFor(() -> "牵手\n成功".equals(text(stage)));
        Dialog pairs = dialogWith(R.id.iv_ove_game_pair);
        row(pairs.findViewById(R.id.iv_ove_game_pair), 0);
        // Only one pair is expected, because the two guests chose each other.
        assertEquals(1, ((RecyclerView) pairs.findViewById(R.id.iv_ove_game_pair)).getAdapter().getItemCount());
        assertEquals("游戏结束", text(step));

        // the owner ends the game: back to the start, the choices gone
        click(step);
        waitFor(() -> "怦然\n心动".equals(text(stage)));
        assertFalse(pairs.isShowing());
        // Ending the game resets the stage and deletes the room's love_choices rows on the server.
        assertTrue(server.find("love_choices", "live_id", roomId).isEmpty());
        waitFor(() -> heard.contains(Constant.VOICE_ROOM_GAME_STEP + "=0"));
    }

    @Test
    public void aSeatedGuestMustPickSomeoneBeforeConfirmingTheirChoice() throws Exception {
        Map<String, Object> owner = server.addUser("13800000031", "secret", "阿星");
        Map<String, Object> other = server.addUser("13800000032", "secret", "阿月");
        Map<String, Object> me = login("13800000033", "小燕");
        String myId = String.valueOf(me.get("id"));
        String roomId = room(owner, "阿星的相亲房");
        IRCVoiceRoomEngine ownerEngine = other(owner, roomId, true, 0);
        other(other, roomId, false, 5);
        open(roomId, false);
        RCVoiceRoomEngine.getInstance().enterSeat(1, new Ok());
        // The app's user takes seat 1 as a guest. The wait also needs the other guest on seat 5 to
        // be known, because the choice list is built from the members.
        waitFor(() -> VoiceEventHelper.helper().getSeatInfo(myId) != null && known(other));

        // the owner's app steps the game on to the choosing
        for (int i = 0; i < 2; i++) {
            // Posted twice with type 1, each time waiting until game_pace reaches the next value,
            // 1 and then 2. The owner's engine then notifies step 2, which opens the choosing
            // dialog on the app.
            GameControlPost post = new GameControlPost(new AsyCallBack<GamePaceResult>());
            post.token = server.loginToken(owner);
            post.live_id = roomId;
            post.type = 1;
            post.execute(false);
            int pace = i + 1;
            waitFor(() -> Integer.valueOf(pace).equals(server.find("lives", "id", roomId).get(0).get("game_pace")));
        }
        ownerEngine.notifyVoiceRoom(Constant.VOICE_ROOM_GAME_STEP, "2", new Ok());

        // I am shown the guests across: confirming needs one picked
        Dialog choose = dialogWith(R.id.rv_choose_user);
        // Confirming with nobody picked must be refused with a toast and leave the dialog open.
        click(choose.findViewById(R.id.tv_confirm));
        toast("请选择一位心动用户");
        View first = row(choose.findViewById(R.id.rv_choose_user), 0);
        assertEquals("阿月", text(first.findViewById(R.id.tv_name)));
        click(first);
        click(choose.findViewById(R.id.tv_confirm));
        waitFor(() -> !server.find("love_choices", "live_id", roomId, "user_id", myId, "choice_id", other.get("id")).isEmpty());
        waitFor(() -> !choose.isShowing());
        // After a valid choice the room is notified with an empty content, which the heard entry
        // ends in.
        waitFor(() -> heard.contains(Constant.VOICE_ROOM_OWNER_LOOK_RESULT + "="));
    }

    @Test
    public void theOwnerEditsTheNoticeAndTheRoomShowsIt() throws Exception {
        Map<String, Object> me = login("13800000024", "小燕");
        String roomId = room(me, "小燕的相亲房");
        Map<String, Object> guest = server.addUser("13800000025", "secret", "阿客");
        // Answers from the brief line list that do not name the guest are held. That list was
        // asked when the room opened, before the guest came in.
        lateAnswers("live/live_line_briefly", String.valueOf(guest.get("id"))); // the list asked at the opening comes back last
        LoveRoomActivity room = open(roomId, true);

        // a user who comes in after the room opened is on the owner's invite list for a free seat
        insert("room_members", "live_id", roomId, "user_id", String.valueOf(guest.get("id"))); // as their app's room details put them
        other(guest, roomId, false, -1);
        View free = row(room.findViewById(R.id.rv_seat_list_left), 0);
        waitFor(() -> listed(free, "阿客  邀请上麦"));
        answersInOrder.run();
        settle();
        // After the older answer is released, the free seat must still list the guest, so the
        // newer answer was kept.
        assertTrue(listed(free, "阿客  邀请上麦")); // the room keeps the later answer

        click(room.findViewById(R.id.tv_notice));
        Dialog shown = dialogWith(R.id.iv_close);
        assertEquals("欢迎来到 小燕的相亲房", text(shown.findViewById(R.id.tv_notice)));
        click(shown.findViewById(R.id.iv_close));

        click(room.findViewById(R.id.iv_room_setting));
        chooseItem("公告");
        Dialog edit = dialogWith(R.id.et_notice);
        assertEquals("修改公告", text(edit.findViewById(R.id.tv_title)));
        ((EditText) edit.findViewById(R.id.et_notice)).setText("周五晚八点相亲专场");
        click(edit.findViewById(R.id.btn_confirm));
        waitFor(() -> "周五晚八点相亲专场".equals(server.find("lives", "id", roomId).get(0).get("notice")));

        // Clicks the notice repeatedly, because the room may show the old text until it has
        // reloaded the saved notice.
        waitFor(() -> {
            click(room.findViewById(R.id.tv_notice));
            return "周五晚八点相亲专场".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)));
        });

        // the owner closes the room from the title bar's menu: its screen closes
        click(room.findViewById(R.id.iv_room_title_menu));
        chooseItem("关闭房间");
        waitFor(room::isFinishing);
    }

    @Test
    public void theOwnerRenamesTheRoomLocksItChangesItsBackgroundAndResetsTheCounter() throws Exception {
        Map<String, Object> me = login("13800000025", "小燕");
        Map<String, Object> guest = server.addUser("13800000026", "secret", "阿星");
        String roomId = room(me, "小燕的相亲房");
        // createtime is set a minute back, within the counter's window. After the reset, the
        // guest's count is expected to drop from 3 to 0.
        insert("gift_log", "user_id", me.get("id"), "anchor_id", guest.get("id"), "live_id", roomId, "num", 3)
                .put("createtime", System.currentTimeMillis() / 1000 - 60);
        LoveRoomActivity room = open(roomId, true);
        other(guest, roomId, false, 1);
        waitFor(() -> known(guest) && "3".equals(MemberCache.getInstance().getMember(String.valueOf(guest.get("id"))).num));

        // title: refused empty, then saved
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem("房间管理");
        RoomManagementActivity manage = next(room, RoomManagementActivity.class);
        click(manage.findViewById(R.id.ll_home));
        // An empty title must be refused, which the test sees as the dialog still showing.
        typeAndConfirm("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeAndConfirm("周五相亲专场");
        waitFor(() -> "周五相亲专场".equals(server.find("lives", "id", roomId).get(0).get("title")));
        assertEquals("周五相亲专场", text(manage.findViewById(R.id.tv_name)));

        // password: the room is locked with it
        click(manage.findViewById(R.id.lock_layout));
        typeAndConfirm("2468");
        waitFor(() -> "2468".equals(server.find("lives", "id", roomId).get(0).get("password")));

        // background: the second one of the list; the room and its guests change to it
        click(manage.findViewById(R.id.change_roombg_layout));
        Dialog backgrounds = dialogWith(R.id.rv_background_list);
        // Row 1 is the second background; the server must store its path, and the guests must hear
        // a background-change notification that ends with it.
        click(row(backgrounds.findViewById(R.id.rv_background_list), 1));
        click(backgrounds.findViewById(R.id.tv_confirm));
        waitFor(() -> "/uploads/background/garden.png".equals(server.find("lives", "id", roomId).get(0).get("background")));
        waitFor(manage::isFinishing);
        waitFor(() -> heard.stream().anyMatch(h -> h.startsWith(Constant.EVENT_BACKGROUND_CHANGE + "=") && h.endsWith("/uploads/background/garden.png")));

        // the gift counter: asked first, then reset
        click(room.findViewById(R.id.iv_room_setting));
        chooseItem("计数器清零");
        Dialog ask = dialogWith(R.id.affirm_affirm_tv);
        assertEquals("是否要计数器清零？", text(ask.findViewById(R.id.affirm_title_tv)));
        click(ask.findViewById(R.id.affirm_affirm_tv));
        // The reset is checked on the server first, then in the member cache that feeds the seats.
        waitFor(() -> server.find("lives", "id", roomId).get(0).get("count_reset_time") != null);
        waitFor(() -> "0".equals(MemberCache.getInstance().getMember(String.valueOf(guest.get("id"))).num));
    }

    @Test
    public void fromARoomsMoreListSwitchToAnotherDatingRoom() throws Exception {
        Map<String, Object> me = login("13800000027", "小燕");
        Map<String, Object> first = server.addUser("13800000028", "secret", "阿星");
        Map<String, Object> second = server.addUser("13800000029", "secret", "阿月");
        String firstId = room(first, "阿星的相亲房");
        other(first, firstId, true, 0);
        String secondId = room(second, "阿月的相亲房");
        other(second, secondId, true, 0);
        LoveRoomActivity room = open(firstId, false);

        // The more-rooms list opens as a popup. Its rows are laid out one position at a time,
        // scrolling each into view, until the row titled with the second room's name is found.
        click(room.findViewById(R.id.tv_more_live));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        RecyclerView list = more.getContentView().findViewById(R.id.rv_room_more);
        row(list, 0);
        View target = null;
        for (int i = 0; target == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            View r = row(list, i);
            target = "阿月的相亲房".equals(text(r.findViewById(R.id.tv_hot_title))) ? r : null;
        }
        click(target);
        // Switching opens a new room screen, and the engine must report the second room's id
        // before its title is read.
        LoveRoomActivity other = next(room, LoveRoomActivity.class);
        waitFor(() -> secondId.equals(VoiceEventHelper.helper().getRoomId()));
        waitFor(() -> "阿月的相亲房".equals(text(other.findViewById(R.id.tv_room_title_name))));
    }

    /** Records the room notifications another user gets. */
    private class Listener implements RCVoiceRoomEventListener {
        @Override
        public void onRoomNotificationReceived(String name, String content) {
            heard.add(name + "=" + content);
        }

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
            // Throws inside the engine's callback, so a failed join, create or seat call fails the
            // test instead of passing silently.
            throw new AssertionError(code + " " + message);
        }
    }
}
