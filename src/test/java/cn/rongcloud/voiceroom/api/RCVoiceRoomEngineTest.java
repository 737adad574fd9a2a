/*
 * Drives two voice-room engines against each other. The owner uses the shared singleton on the
 * static IM connection, and the guest uses an engine built from a second client. Setup creates a
 * four-seat room and joins it. Each step acts on one engine and asserts on the other's Recorder,
 * and teardown leaves with both engines.
 */
package cn.rongcloud.voiceroom.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.error.VoiceCode;

import com.lc.swallowvoice.FlowTest.Connected;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Two users in one process, each on its own IM connection, in one room: what one does to a seat the other sees. */
@RunWith(RobolectricTestRunner.class)
public class RCVoiceRoomEngineTest {

    private final Recorder ownerEvents = new Recorder();
    private final Recorder guestEvents = new Recorder();
    private IRCVoiceRoomEngine owner;
    private IRCVoiceRoomEngine guest;
    private String roomId;

    @Before
    public void twoUsersInOneRoom() {
        RongCoreClient.connect("im:owner", new Connected());
        RongCoreClient other = new RongCoreClient();
        other.open("im:guest", new Connected());
        owner = RCVoiceRoomEngine.getInstance();
        guest = RCVoiceRoomEngine.create(other);
        owner.setVoiceRoomEventListener(ownerEvents);
        guest.setVoiceRoomEventListener(guestEvents);
        // nanoTime gives each run its own room id, so runs do not reuse a room.
        roomId = "room-" + System.nanoTime();
        RCVoiceRoomInfo info = new RCVoiceRoomInfo();
        info.setRoomName("燕语");
        info.setSeatCount(4);
        // The owner must create the room before the guest joins. The first test relies on the
        // guest's arrival being the last event the owner recorded.
        owner.createAndJoinRoom(roomId, info, new Ok());
        guest.joinRoom(roomId, new Ok());
    }

    @After
    public void leave() {
        guest.leaveRoom(null);
        owner.leaveRoom(null);
    }

    @Test
    public void seatsAreSharedLockedSeatRefusesMutedSeatReportsMutedLeavingFreesTheSeat() {
        assertEquals("enter guest", ownerEvents.events.get(ownerEvents.events.size() - 1));
        // The guest's seat list has one entry per seat from setSeatCount(4).
        assertEquals(4, guestEvents.seats.size());

        // Seat index 1 is read back as seats.get(1), so indices match list positions.
        guest.enterSeat(1, new Ok());
        assertTrue(ownerEvents.events.contains("seat 1 in guest"));
        assertEquals("guest", ownerEvents.seats.get(1).getUserId());
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing, ownerEvents.seats.get(1).getStatus());

        owner.lockSeat(2, true, new Ok());
        assertTrue(guestEvents.events.contains("lock 2 true"));
        Failed refused = new Failed();
        // Moving to a locked seat must fail. Failed records which onError overload fired, and both
        // are expected to carry the SeatLocked code.
        guest.switchSeatTo(2, refused);
        assertEquals(VoiceCode.SeatLocked.getCode(), refused.code);
        assertEquals(VoiceCode.SeatLocked.getCode(), refused.stringCode);
        // A refused switch leaves the guest on seat 1.
        assertEquals("guest", ownerEvents.seats.get(1).getUserId());

        owner.muteSeat(1, true, new Ok());
        assertTrue(guestEvents.events.contains("mute 1 true"));
        // The mute shows up both as an event and in the guest's refreshed seat list.
        assertTrue(guestEvents.seats.get(1).isMute());

        // Leaving the room while seated frees the seat: the owner sees the seat exit and the
        // audience exit, and seat 1 is left empty with no user.
        guest.leaveRoom(new Ok());
        assertTrue(ownerEvents.events.contains("seat 1 out guest"));
        assertTrue(ownerEvents.events.contains("exit guest"));
        assertNull(ownerEvents.seats.get(1).getUserId());
        assertEquals(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty, ownerEvents.seats.get(1).getStatus());
    }

    @Test
    public void requestPickAndNotifyReachTheOtherUser() {
        guest.requestSeat(new Ok());
        assertTrue(ownerEvents.events.contains("requests"));

        owner.pickUserToSeat("guest", new Ok());
        // The guest's event names the owner's user id as the one who picked.
        assertTrue(guestEvents.events.contains("picked by owner"));

        owner.notifyVoiceRoom("background", "blue", new Ok());
        assertTrue(guestEvents.events.contains("notify background blue"));
        // Room notifications reach the other member but are not echoed back to the engine that
        // sent them.
        assertTrue(!ownerEvents.events.contains("notify background blue"));
    }

    /**
     * Keeps a readable string per event for contains checks. seats is replaced by the most recent
     * list, not merged.
     */
    private static class Recorder implements RCVoiceRoomEventListener {
        final List<String> events = new ArrayList<>();
        List<RCVoiceSeatInfo> seats = new ArrayList<>();

        @Override public void onRoomKVReady() { events.add("ready"); }
        @Override public void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) { events.add("info " + roomInfo.getRoomName()); }
        @Override public void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList) { seats = seatInfoList; }
        @Override public void onUserEnterSeat(int seatIndex, String userId) { events.add("seat " + seatIndex + " in " + userId); }
        @Override public void onUserLeaveSeat(int seatIndex, String userId) { events.add("seat " + seatIndex + " out " + userId); }
        @Override public void onSeatMute(int index, boolean isMute) { events.add("mute " + index + " " + isMute); }
        @Override public void onSeatLock(int index, boolean isLock) { events.add("lock " + index + " " + isLock); }
        @Override public void onAudienceEnter(String userId) { events.add("enter " + userId); }
        @Override public void onAudienceExit(String userId) { events.add("exit " + userId); }
        @Override public void onRequestSeatListChanged() { events.add("requests"); }
        @Override public void onPickSeatReceivedFrom(String userId) { events.add("picked by " + userId); }
        @Override public void onRoomNotificationReceived(String name, String content) { events.add("notify " + name + " " + content); }
        @Override public void onMessageReceived(Message message) { events.add("message"); }
    }

    private static class Ok implements RCVoiceRoomCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, IError error) {
            // Any error in a step that is meant to succeed fails the test with the error's log
            // text.
            throw new AssertionError(error.toLog());
        }
    }

    /**
     * Expects failure: success throws, and the two onError overloads fill separate fields so each
     * can be checked.
     */
    private static class Failed implements RCVoiceRoomCallback {
        int code;
        int stringCode;

        @Override
        public void onSuccess() {
            throw new AssertionError("should fail");
        }

        @Override
        public void onError(int code, IError error) {
            this.code = code;
        }

        @Override
        public void onError(int code, String message) {
            stringCode = code;
        }
    }
}
