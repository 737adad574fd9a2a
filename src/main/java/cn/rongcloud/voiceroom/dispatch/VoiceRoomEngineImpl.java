/*
 * Each seat or room change is checked against the in-process SeatManager copy, then written to
 * chatroom KV through write, which only reports the write result. Local seats and events change
 * later, when KV_LISTENER receives the update and fires to every joined engine of that room.
 * Chatroom messages carry enter, exit, pick and custom notifications through send and are decoded
 * per engine in onMessage. JOINED, seatsRoomId and kvListening are static and guarded by the class
 * lock, so engines in one process share one SeatManager for one room at a time. join must succeed
 * first, since checkInRoom rejects seat calls while roomId is null.
 */
package cn.rongcloud.voiceroom.dispatch;

import android.text.TextUtils;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo.RCSeatStatus;
import cn.rongcloud.voiceroom.model.error.RCVoiceError;
import cn.rongcloud.voiceroom.model.error.VoiceCode;
import cn.rongcloud.voiceroom.model.messagemodel.RCVoiceRoomRefreshMessage;
import cn.rongcloud.voiceroom.utils.JsonUtils;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语聊房引擎的实现: 一个实例是一个用户的 IM 连接上的房间。
 * <p>
 * 房间信息、座位和排麦存在聊天室的 KV 里, 进出房间、邀请上座和自定义通知是聊天室消息。
 * KV 的变化由进程内唯一的监听写进 {@link SeatManager}, 再以事件告诉这个房间里的每个引擎的监听者;
 * 消息由各引擎自己的连接收到。音频交给 RTC。
 */
public class VoiceRoomEngineImpl extends CallbackHelper implements SeatOperations {

    private static final String TAG = "VoiceRoomEngine";

    /**
     * Room info is stored as JSON under this fixed key; createAndJoinRoom checks for it to decide
     * whether the room already exists.
     */
    static final String KEY_ROOM_INFO = "RCRoomInfoKey";
    /**
     * Each seat lives under this prefix plus its index, e.g. seat 3 under
     * RCSeatInfoSeatPartPrefixKey_3; seatIndexOf reverses this.
     */
    static final String KEY_SEAT_PREFIX = "RCSeatInfoSeatPartPrefixKey_";
    /**
     * A seat request is stored under this prefix plus the user id, with the user id as the value;
     * enterSeat and leaveRoom delete it.
     */
    static final String KEY_REQUEST_PREFIX = "RCRequestSeatPrefixKey_";

    /**
     * Names of refresh messages that onMessage turns into audience enter, audience exit and
     * pick-to-seat events; any other name becomes a room notification.
     */
    static final String NOTIFY_AUDIENCE_ENTER = "RCAudienceEnterRoom";
    static final String NOTIFY_AUDIENCE_EXIT = "RCAudienceExitRoom";
    static final String NOTIFY_PICK_SEAT = "RCPickUserToSeat";

    /** 已加入房间的引擎 */
    private static final List<VoiceRoomEngineImpl> JOINED = new CopyOnWriteArrayList<>();
    /** SeatManager 里的座位属于哪个房间 */
    private static String seatsRoomId;
    /**
     * Set by the first constructor so that KV_LISTENER is registered once per process.
     */
    private static boolean kvListening;

    private final IMHelper im;
    /**
     * Called on every me(); if this supplier throws, me() returns null.
     */
    private final Callable<String> currentUserId;
    private final boolean sharedListenerHub;
    /**
     * Kept in a field because each evaluation of this::onMessage yields a new object, and join and
     * leaveRoom must add and remove the same instance.
     */
    private final IRongCoreListener.OnReceiveMessageListener messageListener = this::onMessage;

    /**
     * Non-null only between a successful join and leaveRoom; checkInRoom gates every seat and
     * notification call on it.
     */
    private String roomId;
    /**
     * Replaced by join, and by KV_LISTENER whenever the room info key changes.
     */
    private RCVoiceRoomInfo roomInfo;
    private RCVoiceRoomEventListener rawListener;
    /**
     * The listener that events are actually fired through: the raw listener wrapped according to
     * sharedListenerHub, or null.
     */
    private RCVoiceRoomEventListener eventListener;
    private AudioQuality audioQuality = AudioQuality.MUSIC;
    private AudioScenario audioScenario = AudioScenario.DEFAULT;

    /**
     * @param im 这个用户的 IM 连接
     * @param currentUserId 这个用户的 Id
     * @param sharedListenerHub true: 事件经进程唯一的 {@link EventListenerHub} (应用自己的引擎);
     *                          false: 经这个引擎自己的 {@link CallbackDispatcher}
     */
    public VoiceRoomEngineImpl(IMHelper im, Callable<String> currentUserId, boolean sharedListenerHub) {
        this.im = im;
        this.currentUserId = currentUserId;
        this.sharedListenerHub = sharedListenerHub;
        // Registered on every construction; this message type carries every notification this
        // class sends.
        im.registerMessageTypes(RCVoiceRoomRefreshMessage.class);
        // Only the first engine in the process registers KV_LISTENER, through its own IMHelper;
        // the flag is checked under the class lock so concurrent constructors cannot register it
        // twice.
        synchronized (VoiceRoomEngineImpl.class) {
            if (!kvListening) {
                kvListening = true;
                im.addKVStatusListener(KV_LISTENER);
            }
        }
    }

    /**
     * Returns null when the id supplier throws, rather than propagating the exception.
     */
    private String me() {
        try {
            return currentUserId.call();
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ 房间

    @Override
    public void setVoiceRoomEventListener(RCVoiceRoomEventListener listener) {
        // The wrapping follows the constructor flag; a null listener stops all events for this
        // engine, as fire and onMessage skip a null eventListener.
        rawListener = listener;
        if (listener == null) {
            eventListener = null;
        } else if (sharedListenerHub) {
            eventListener = EventListenerHub.wrap(listener);
        } else {
            eventListener = new CallbackDispatcher<RCVoiceRoomEventListener>()
                    .getProxy(listener, RCVoiceRoomEventListener.class);
        }
    }

    @Override
    public void createAndJoinRoom(final String roomId, final RCVoiceRoomInfo roomInfo, final RCVoiceRoomCallback callback) {
        // Rejects an empty room id, a missing room info, or a seat count of zero or less before
        // any IM call.
        if (TextUtils.isEmpty(roomId)) {
            dispatchError(callback, VoiceCode.ParamInvalid, "roomId", roomId);
            return;
        }
        if (roomInfo == null || roomInfo.getSeatCount() <= 0) {
            dispatchError(callback, VoiceCode.ParamInvalid, "seatCount",
                    roomInfo == null ? null : String.valueOf(roomInfo.getSeatCount()));
            return;
        }
        // If the room info key is already present, the room exists: the given roomInfo is ignored
        // and the engine just joins.
        im.getAllEntries(roomId, kv -> {
            if (kv.containsKey(KEY_ROOM_INFO)) {
                join(roomId, callback);
                return;
            }
            Map<String, String> entries = new HashMap<>();
            entries.put(KEY_ROOM_INFO, JsonUtils.toJson(roomInfo));
            // Seeds one entry per seat: seatCount 3 writes keys _0, _1 and _2, each Locking when
            // lockAll is set and Empty otherwise, and muted as muteAll says.
            for (int i = 0; i < roomInfo.getSeatCount(); i++) {
                RCVoiceSeatInfo seat = new RCVoiceSeatInfo();
                seat.setStatus(roomInfo.isLockAll() ? RCSeatStatus.RCSeatStatusLocking : RCSeatStatus.RCSeatStatusEmpty);
                seat.setMute(roomInfo.isMuteAll());
                entries.put(KEY_SEAT_PREFIX + i, JsonUtils.toJson(seat));
            }
            // The initial write does not overwrite, and join runs only after the IM reports
            // SUCCESS.
            im.updateEntries(roomId, entries, false, false, code -> {
                if (code != IRongCoreEnum.CoreErrorCode.SUCCESS) {
                    imError(callback, code);
                } else {
                    join(roomId, callback);
                }
            });
        });
    }

    @Override
    public void joinRoom(String roomId, RCVoiceRoomCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            dispatchError(callback, VoiceCode.ParamInvalid, "roomId", roomId);
            return;
        }
        join(roomId, callback);
    }

    private void join(final String roomId, final RCVoiceRoomCallback callback) {
        // Joining while already in a room first force-leaves it with notification, so an engine is
        // in at most one room.
        if (this.roomId != null) {
            leaveRoom(true, true, null);
        }
        // Reads the whole KV fresh; a missing or unparseable room info means the room was never
        // created.
        im.getAllEntries(roomId, kv -> {
            RCVoiceRoomInfo info = JsonUtils.fromJson(kv.get(KEY_ROOM_INFO), RCVoiceRoomInfo.class);
            if (info == null) {
                dispatchError(callback, VoiceCode.RoomNotExist, "roomId", roomId);
                return;
            }
            this.roomId = roomId;
            this.roomInfo = info;
            synchronized (VoiceRoomEngineImpl.class) {
                // SeatManager is rebuilt only when it holds another room or a different seat
                // count, so a second engine joining the same room reuses the copy KV_LISTENER
                // keeps current. Seats without a parseable entry keep their initSeatsByCount
                // state.
                if (!roomId.equals(seatsRoomId) || SeatManager.getInstance().getSeatCount() != info.getSeatCount()) {
                    seatsRoomId = roomId;
                    SeatManager.getInstance().clear();
                    SeatManager.getInstance().initSeatsByCount(info.getSeatCount());
                    for (int i = 0; i < info.getSeatCount(); i++) {
                        RCVoiceSeatInfo seat = JsonUtils.fromJson(kv.get(KEY_SEAT_PREFIX + i), RCVoiceSeatInfo.class);
                        if (seat != null) {
                            SeatManager.getInstance().setSeat(i, seat);
                        }
                    }
                }
                // Added under the same lock as seatsRoomId, so KV_LISTENER sees this engine only
                // once its seats are in place.
                JOINED.add(this);
            }
            // Listening starts once roomId is set; onMessage still drops messages for other rooms
            // and non-chatroom messages.
            im.addMessageListener(messageListener);
            // The enter notification goes out without a callback, and its result does not affect
            // the join result.
            send(NOTIFY_AUDIENCE_ENTER, me(), null);
            VMLog.d(TAG, "join: " + roomId + " user = " + me());
            dispatchSuccess(callback);
            // The initial events go to this engine's listener only, after the success callback: KV
            // ready, a clone of the room info, then all seats.
            RCVoiceRoomEventListener listener = eventListener;
            if (listener != null) {
                listener.onRoomKVReady();
                listener.onRoomInfoUpdate(info.clone());
                listener.onSeatInfoUpdate(SeatManager.getInstance().getAllSeats());
            }
        });
    }

    @Override
    public void leaveRoom(RCVoiceRoomCallback callback) {
        leaveRoom(false, true, callback);
    }

    @Override
    public void leaveRoom(boolean isForce, boolean notify, RCVoiceRoomCallback callback) {
        final String roomId = this.roomId;
        // Outside a room, a forced leave counts as success and a normal one fails with NotInRoom.
        if (roomId == null) {
            if (isForce) {
                dispatchSuccess(callback);
            } else {
                dispatchError(callback, VoiceCode.NotInRoom, "roomId", null);
            }
            return;
        }
        // The seat is left first, while roomId is still set, because leaveSeat's own checkInRoom
        // would otherwise reject it.
        if (SeatManager.getInstance().hasUser(me())) {
            leaveSeat(true, notify, null);
        }
        // Removes any pending seat request of this user; the result is ignored.
        im.deleteEntries(roomId, Collections.singletonList(KEY_REQUEST_PREFIX + me()), false, code -> {
        });
        // Sent before roomId is cleared, because send addresses the message by roomId.
        if (notify) {
            send(NOTIFY_AUDIENCE_EXIT, me(), null);
        }
        im.removeMessageListener(messageListener);
        // The last engine to leave a room empties the shared SeatManager, so the next join
        // rebuilds it from KV.
        synchronized (VoiceRoomEngineImpl.class) {
            JOINED.remove(this);
            if (engines(roomId).isEmpty()) {
                SeatManager.getInstance().clear();
                seatsRoomId = null;
            }
        }
        this.roomId = null;
        this.roomInfo = null;
        VMLog.d(TAG, "leave: " + roomId + " user = " + me());
        dispatchSuccess(callback);
    }

    @Override
    public void setRoomInfo(RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        if (roomInfo == null || roomInfo.getSeatCount() <= 0) {
            dispatchError(callback, VoiceCode.ParamInvalid, "roomInfo", null);
            return;
        }
        // Only writes the key; this engine's roomInfo and, on a seat count change, the seat list
        // are updated when KV_LISTENER sees the write.
        write(Collections.singletonMap(KEY_ROOM_INFO, JsonUtils.toJson(roomInfo)), callback);
    }

    // ------------------------------------------------------------------ 座位

    @Override
    public void enterSeat(int seatIndex, RCVoiceRoomCallback callback) {
        // Only this seat's extra is used by the overload below; the user and status set here are
        // rebuilt there.
        RCVoiceSeatInfo seat = new RCVoiceSeatInfo();
        seat.setUserId(me());
        seat.setStatus(RCSeatStatus.RCSeatStatusUsing);
        enterSeat(seatIndex, seat, callback);
    }

    @Override
    public void enterSeat(int index, RCVoiceSeatInfo seat, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(index, callback)) {
            return;
        }
        // The checks use the local SeatManager copy: Locking gives SeatLocked, Using gives
        // SeatNotEmpty, and a user already on any seat gets UserOnSeat.
        RCVoiceSeatInfo current = SeatManager.getInstance().getSeat(index);
        if (current.getStatus() == RCSeatStatus.RCSeatStatusLocking) {
            dispatchError(callback, VoiceCode.SeatLocked, "seatIndex", String.valueOf(index));
            return;
        }
        if (current.getStatus() == RCSeatStatus.RCSeatStatusUsing) {
            dispatchError(callback, VoiceCode.SeatNotEmpty, "seatIndex", String.valueOf(index));
            return;
        }
        if (SeatManager.getInstance().hasUser(me())) {
            dispatchError(callback, VoiceCode.UserOnSeat, "userId", me());
            return;
        }
        // Works on a clone of the current seat, so mute and other fields carry over while the
        // shared copy waits for KV_LISTENER to apply the write.
        RCVoiceSeatInfo using = current.clone();
        using.setUserId(me());
        using.setStatus(RCSeatStatus.RCSeatStatusUsing);
        if (seat != null && seat.getExtra() != null) {
            using.setExtra(seat.getExtra());
        }
        // Taking a seat drops this user's pending request; the deletion result is ignored.
        im.deleteEntries(roomId, Collections.singletonList(KEY_REQUEST_PREFIX + me()), false, code -> {
        });
        write(Collections.singletonMap(KEY_SEAT_PREFIX + index, JsonUtils.toJson(using)), callback);
        // The live info is set right after the write is issued, not when it succeeds.
        LiveInfoHolder.getInstance().setLiveInfo(new RCRTCLiveInfo());
    }

    @Override
    public void leaveSeat(RCVoiceRoomCallback callback) {
        leaveSeat(false, true, callback);
    }

    @Override
    public void leaveSeat(boolean isForce, boolean notify, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        // A user on no seat fails with UserNotOnSeat, unless forced, in which case the call
        // reports success.
        int index = SeatManager.getInstance().indexOfUser(me());
        if (index < 0) {
            if (isForce) {
                dispatchSuccess(callback);
            } else {
                dispatchError(callback, VoiceCode.UserNotOnSeat, "userId", me());
            }
            return;
        }
        // Only user and status are cleared; the seat's mute flag and extra are written back
        // unchanged.
        RCVoiceSeatInfo empty = SeatManager.getInstance().getSeat(index);
        empty.setUserId(null);
        empty.setStatus(RCSeatStatus.RCSeatStatusEmpty);
        write(Collections.singletonMap(KEY_SEAT_PREFIX + index, JsonUtils.toJson(empty)), callback);
        // The live info is cleared as soon as the write is issued.
        LiveInfoHolder.getInstance().setLiveInfo(null);
    }

    @Override
    public void switchSeatTo(int seatIndex, RCVoiceRoomCallback callback) {
        switchSeatTo(seatIndex, false, true, callback);
    }

    @Override
    public void switchSeatTo(int to, boolean force, boolean notify, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(to, callback)) {
            return;
        }
        // Moving requires being seated; moving to one's own seat succeeds with no write.
        int from = SeatManager.getInstance().indexOfUser(me());
        if (from < 0) {
            dispatchError(callback, VoiceCode.UserNotOnSeat, "userId", me());
            return;
        }
        if (from == to) {
            dispatchSuccess(callback);
            return;
        }
        RCVoiceSeatInfo target = SeatManager.getInstance().getSeat(to);
        // force skips only the lock check; an occupied target is always rejected.
        if (!force && target.getStatus() == RCSeatStatus.RCSeatStatusLocking) {
            dispatchError(callback, VoiceCode.SeatLocked, "seatIndex", String.valueOf(to));
            return;
        }
        if (target.getStatus() == RCSeatStatus.RCSeatStatusUsing) {
            dispatchError(callback, VoiceCode.SeatNotEmpty, "seatIndex", String.valueOf(to));
            return;
        }
        // The extra moves with the user: a user on seat 1 moving to seat 4 leaves seat 1 Empty
        // with no user or extra, and seat 4 gets the old extra.
        RCVoiceSeatInfo source = SeatManager.getInstance().getSeat(from);
        target.setUserId(me());
        target.setStatus(RCSeatStatus.RCSeatStatusUsing);
        target.setExtra(source.getExtra());
        source.setUserId(null);
        source.setStatus(RCSeatStatus.RCSeatStatusEmpty);
        source.setExtra(null);
        // Both seats are written by the direct overload in a single update.
        switchSeatTo(to, source, target, callback);
    }

    /** 直接写入: 自己原来的座位成为 sourceInfo, 序号 ordinal 的座位成为 targetInfo */
    @Override
    public void switchSeatTo(int ordinal, RCVoiceSeatInfo sourceInfo, RCVoiceSeatInfo targetInfo, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(ordinal, callback)) {
            return;
        }
        // The source seat is looked up again; when this user holds no seat or sourceInfo is null,
        // only the target entry is written.
        int from = SeatManager.getInstance().indexOfUser(me());
        Map<String, String> entries = new HashMap<>();
        if (from >= 0 && sourceInfo != null) {
            entries.put(KEY_SEAT_PREFIX + from, JsonUtils.toJson(sourceInfo));
        }
        // targetInfo is written as given, with no lock or occupancy checks.
        entries.put(KEY_SEAT_PREFIX + ordinal, JsonUtils.toJson(targetInfo));
        write(entries, callback);
    }

    @Override
    public void lockSeat(int seatIndex, boolean isLocked, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(seatIndex, callback)) {
            return;
        }
        RCVoiceSeatInfo seat = lock(SeatManager.getInstance().getSeat(seatIndex), isLocked);
        write(Collections.singletonMap(KEY_SEAT_PREFIX + seatIndex, JsonUtils.toJson(seat)), callback);
    }

    /**
     * Locking removes any user and marks the seat Locking; unlocking turns only a Locking seat
     * into Empty and leaves other states alone. Mute is never touched.
     */
    private static RCVoiceSeatInfo lock(RCVoiceSeatInfo seat, boolean isLocked) {
        if (isLocked) {
            seat.setUserId(null);
            seat.setStatus(RCSeatStatus.RCSeatStatusLocking);
        } else if (seat.getStatus() == RCSeatStatus.RCSeatStatusLocking) {
            seat.setStatus(RCSeatStatus.RCSeatStatusEmpty);
        }
        return seat;
    }

    @Override
    public void muteSeat(int seatIndex, boolean isMute, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(seatIndex, callback)) {
            return;
        }
        RCVoiceSeatInfo seat = SeatManager.getInstance().getSeat(seatIndex);
        // Only mute changes; user, status and extra are written back as held locally.
        seat.setMute(isMute);
        write(Collections.singletonMap(KEY_SEAT_PREFIX + seatIndex, JsonUtils.toJson(seat)), callback);
    }

    @Override
    public void lockOtherSeats(boolean isLocked, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        Map<String, String> entries = new HashMap<>();
        List<RCVoiceSeatInfo> seats = SeatManager.getInstance().getAllSeats();
        // Every seat not held by this user, occupied or empty, is included: with four seats and
        // this user on seat 2, entries 0, 1 and 3 go out in one update.
        for (int i = 0; i < seats.size(); i++) {
            if (!TextUtils.equals(me(), seats.get(i).getUserId())) {
                entries.put(KEY_SEAT_PREFIX + i, JsonUtils.toJson(lock(seats.get(i), isLocked)));
            }
        }
        write(entries, callback);
    }

    @Override
    public void muteOtherSeats(boolean isMute, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        Map<String, String> entries = new HashMap<>();
        List<RCVoiceSeatInfo> seats = SeatManager.getInstance().getAllSeats();
        // Selects seats the same way as lockOtherSeats, but changes only the mute flag.
        for (int i = 0; i < seats.size(); i++) {
            if (!TextUtils.equals(me(), seats.get(i).getUserId())) {
                seats.get(i).setMute(isMute);
                entries.put(KEY_SEAT_PREFIX + i, JsonUtils.toJson(seats.get(i)));
            }
        }
        write(entries, callback);
    }

    @Override
    public void updateSeatInfo(int seatIndex, String extra, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(seatIndex, callback)) {
            return;
        }
        // Replaces the extra on the locally held seat and writes the whole seat through the
        // overload below.
        RCVoiceSeatInfo seat = SeatManager.getInstance().getSeat(seatIndex);
        seat.setExtra(extra);
        updateSeatInfo(seatIndex, seat, callback);
    }

    @Override
    public void updateSeatInfo(int index, RCVoiceSeatInfo seat, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback) || !checkIndex(index, callback)) {
            return;
        }
        // Writes the given seat as is after the room and index checks.
        write(Collections.singletonMap(KEY_SEAT_PREFIX + index, JsonUtils.toJson(seat)), callback);
    }

    // ------------------------------------------------------------------ 排麦, 邀请, 通知

    @Override
    public void pickUserToSeat(String userId, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            dispatchError(callback, VoiceCode.ParamInvalid, "userId", userId);
            return;
        }
        // Broadcast to the whole chatroom with the target user id as content; in onMessage only
        // the engine whose me() equals it raises onPickSeatReceivedFrom.
        send(NOTIFY_PICK_SEAT, userId, callback);
    }

    @Override
    public void requestSeat(RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        if (SeatManager.getInstance().hasUser(me())) {
            dispatchError(callback, VoiceCode.UserOnSeat, "userId", me());
            return;
        }
        // Key and value both hold this user's id, so a repeated request rewrites the same entry;
        // KV_LISTENER then raises onRequestSeatListChanged.
        write(Collections.singletonMap(KEY_REQUEST_PREFIX + me(), me()), callback);
    }

    @Override
    public void notifyVoiceRoom(String name, String content, RCVoiceRoomCallback callback) {
        if (!checkInRoom(callback)) {
            return;
        }
        // The name becomes the refresh message name; names other than the three built-in ones
        // arrive at receivers as onRoomNotificationReceived.
        send(name, content, callback);
    }

    // ------------------------------------------------------------------ 音频

    @Override
    public void disableAudioRecording(boolean disable) {
        // Acts on the RTC engine's default audio stream whatever the room state.
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(disable);
    }

    @Override
    public void muteAllRemoteStreams(boolean mute) {
        RCRTCEngine.getInstance().muteAllRemoteAudio(mute);
    }

    @Override
    public void setAudioQuality(AudioQuality quality, AudioScenario scenario) {
        audioQuality = quality;
        audioScenario = scenario;
        VMLog.d(TAG, "setAudioQuality: " + quality + " " + scenario);
    }

    // ------------------------------------------------------------------ 内部

    private boolean checkInRoom(RCVoiceRoomCallback callback) {
        if (roomId == null) {
            dispatchError(callback, VoiceCode.NotInRoom, "roomId", null);
            return false;
        }
        return true;
    }

    private boolean checkIndex(int index, RCVoiceRoomCallback callback) {
        // Validity is decided by SeatManager, whose seat count follows the room's info.
        if (!SeatManager.getInstance().isValidIndex(index)) {
            dispatchError(callback, VoiceCode.SeatIndexInvalid, "seatIndex", String.valueOf(index));
            return false;
        }
        return true;
    }

    private void write(Map<String, String> entries, final RCVoiceRoomCallback callback) {
        // Every KV write overwrites and is never auto-deleted; the callback gets success or an
        // IMError carrying the IM code, and local seats are not touched here.
        im.updateEntries(roomId, entries, false, true, code -> {
            if (code == IRongCoreEnum.CoreErrorCode.SUCCESS) {
                dispatchSuccess(callback);
            } else {
                imError(callback, code);
            }
        });
    }

    private void send(String name, String content, final RCVoiceRoomCallback callback) {
        // Sends to the current roomId; an IM failure becomes IMError whose native error is the
        // code and the reason joined by a space.
        im.sendChatRoomMessage(roomId, new RCVoiceRoomRefreshMessage(name, content), new IMHelper.SendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                dispatchSuccess(callback);
            }

            @Override
            public void onError(Message message, int errorCode, String reason) {
                RCVoiceError error = RCVoiceError.fromCode(VoiceCode.IMError);
                error.setNativeError(errorCode + " " + reason);
                dispatchError(callback, error);
            }
        });
    }

    private static void imError(RCVoiceRoomCallback callback, IRongCoreEnum.CoreErrorCode code) {
        RCVoiceError error = RCVoiceError.fromCode(VoiceCode.IMError);
        // The native error is the string form of the IM error enum.
        error.setNativeError(String.valueOf(code));
        dispatchError(callback, error);
    }

    /** 这个引擎的连接收到的消息: 只看本房间的聊天室消息 */
    private void onMessage(Message message) {
        RCVoiceRoomEventListener listener = eventListener;
        // Drops messages when not in a room, outside chatrooms, for another room id, or when no
        // listener is set.
        if (roomId == null || message.getConversationType() != Conversation.ConversationType.CHATROOM
                || !roomId.equals(message.getTargetId()) || listener == null) {
            return;
        }
        // Messages with other content types are passed to the listener unchanged.
        if (!(message.getContent() instanceof RCVoiceRoomRefreshMessage)) {
            listener.onMessageReceived(message);
            return;
        }
        RCVoiceRoomRefreshMessage refresh = (RCVoiceRoomRefreshMessage) message.getContent();
        String name = refresh.getName();
        if (NOTIFY_AUDIENCE_ENTER.equals(name)) {
            listener.onAudienceEnter(refresh.getContent());
        } else if (NOTIFY_AUDIENCE_EXIT.equals(name)) {
            listener.onAudienceExit(refresh.getContent());
        } else if (NOTIFY_PICK_SEAT.equals(name)) {
            // Pick requests are broadcast, so each receiver keeps only those that name itself.
            if (TextUtils.equals(me(), refresh.getContent())) {
                listener.onPickSeatReceivedFrom(message.getSenderUserId());
            }
        } else {
            listener.onRoomNotificationReceived(name, refresh.getContent());
        }
    }

    /**
     * Returns a new list of the joined engines in that room; iterating the CopyOnWriteArrayList
     * walks a snapshot, so concurrent joins or leaves do not disturb it.
     */
    private static List<VoiceRoomEngineImpl> engines(String roomId) {
        List<VoiceRoomEngineImpl> result = new ArrayList<>();
        for (VoiceRoomEngineImpl engine : JOINED) {
            if (roomId.equals(engine.roomId)) {
                result.add(engine);
            }
        }
        return result;
    }

    /**
     * Parses the text after the seat prefix: RCSeatInfoSeatPartPrefixKey_3 gives 3, and a
     * non-numeric suffix gives -1, which the caller then passes to isValidIndex.
     */
    private static int seatIndexOf(String key) {
        try {
            return Integer.parseInt(key.substring(KEY_SEAT_PREFIX.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 进程内唯一的 KV 监听: 变化写进 SeatManager, 再告诉这个房间里的每个引擎 */
    private static final RongChatRoomClient.KVStatusListener KV_LISTENER = new RongChatRoomClient.KVStatusListener() {
        @Override
        public void onChatRoomKVUpdate(String roomId, Map<String, String> changed) {
            List<VoiceRoomEngineImpl> engines;
            List<Runnable> events = new ArrayList<>();
            boolean seatsChanged = false;
            boolean requestsChanged = false;
            // State changes happen under the class lock; the matching events are only collected
            // here and run after the lock is released, so listener code never runs while holding
            // it.
            synchronized (VoiceRoomEngineImpl.class) {
                engines = engines(roomId);
                // Updates for a room with no joined engine, or for a room other than the one
                // SeatManager holds, are ignored.
                if (engines.isEmpty() || !roomId.equals(seatsRoomId)) {
                    return;
                }
                SeatManager seats = SeatManager.getInstance();
                String infoJson = changed.get(KEY_ROOM_INFO);
                RCVoiceRoomInfo info = JsonUtils.fromJson(infoJson, RCVoiceRoomInfo.class);
                // A room info change replaces roomInfo on each engine of the room; a new seat
                // count resets SeatManager before any seat entries of the same batch are applied.
                if (info != null) {
                    for (VoiceRoomEngineImpl engine : engines) {
                        engine.roomInfo = info;
                    }
                    if (info.getSeatCount() != seats.getSeatCount()) {
                        seats.resetSeats(info.getSeatCount());
                        seatsChanged = true;
                    }
                    events.add(() -> fire(engines, l -> l.onRoomInfoUpdate(info.clone())));
                }
                for (Map.Entry<String, String> entry : changed.entrySet()) {
                    String key = entry.getKey();
                    // Request keys only flag the request list and carry no seat data.
                    if (key.startsWith(KEY_REQUEST_PREFIX)) {
                        requestsChanged = true;
                    }
                    if (!key.startsWith(KEY_SEAT_PREFIX)) {
                        continue;
                    }
                    final int index = seatIndexOf(key);
                    final RCVoiceSeatInfo seat = JsonUtils.fromJson(entry.getValue(), RCVoiceSeatInfo.class);
                    // Unparseable seat entries and indexes SeatManager rejects are skipped.
                    if (seat == null || !seats.isValidIndex(index)) {
                        continue;
                    }
                    final RCVoiceSeatInfo old = seats.getSeat(index);
                    seats.setSeat(index, seat);
                    seatsChanged = true;
                    // A change of user fires leave for the old user, then enter for the new one:
                    // seat 2 going from a to b fires onUserLeaveSeat(2, a), then
                    // onUserEnterSeat(2, b).
                    if (!TextUtils.equals(old.getUserId(), seat.getUserId())) {
                        if (!TextUtils.isEmpty(old.getUserId())) {
                            events.add(() -> fire(engines, l -> l.onUserLeaveSeat(index, old.getUserId())));
                        }
                        if (!TextUtils.isEmpty(seat.getUserId())) {
                            events.add(() -> fire(engines, l -> l.onUserEnterSeat(index, seat.getUserId())));
                        }
                    }
                    // Lock and mute events fire only on a transition, compared with the seat held
                    // before this update.
                    boolean locked = seat.getStatus() == RCSeatStatus.RCSeatStatusLocking;
                    if ((old.getStatus() == RCSeatStatus.RCSeatStatusLocking) != locked) {
                        events.add(() -> fire(engines, l -> l.onSeatLock(index, locked)));
                    }
                    if (old.isMute() != seat.isMute()) {
                        events.add(() -> fire(engines, l -> l.onSeatMute(index, seat.isMute())));
                    }
                }
            }
            // The full seat list goes out once per batch, after the per-seat events, whether one
            // seat changed or many.
            if (seatsChanged) {
                final List<RCVoiceSeatInfo> all = SeatManager.getInstance().getAllSeats();
                events.add(() -> fire(engines, l -> l.onSeatInfoUpdate(all)));
            }
            if (requestsChanged) {
                events.add(() -> fire(engines, RCVoiceRoomEventListener::onRequestSeatListChanged));
            }
            // Events run in this order: room info, the per-seat events in map order, the full seat
            // list, then the request list.
            for (Runnable event : events) {
                event.run();
            }
        }

        @Override
        public void onChatRoomKVRemove(String roomId, Map<String, String> removed) {
            // Removals raise only onRequestSeatListChanged, and only when a request key is among
            // them; removed seat or room info keys are not applied to SeatManager.
            boolean requestsChanged = false;
            for (String key : removed.keySet()) {
                requestsChanged |= key.startsWith(KEY_REQUEST_PREFIX);
            }
            if (requestsChanged) {
                // Runs without the class lock, on the engine snapshot from engines.
                fire(engines(roomId), RCVoiceRoomEventListener::onRequestSeatListChanged);
            }
        }
    };

    /**
     * Lets fire take lambdas and method references such as
     * RCVoiceRoomEventListener::onRequestSeatListChanged.
     */
    private interface Event {
        void on(RCVoiceRoomEventListener listener);
    }

    private static void fire(List<VoiceRoomEngineImpl> engines, Event event) {
        for (VoiceRoomEngineImpl engine : engines) {
            // Reads each engine's current eventListener when the event runs and skips engines that
            // have none.
            RCVoiceRoomEventListener listener = engine.eventListener;
            if (listener != null) {
                event.on(listener);
            }
        }
    }
}
