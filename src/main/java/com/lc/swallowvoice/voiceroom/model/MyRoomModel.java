/*
 * Turns voice room engine callbacks into UI state. Seat updates rebuild uiSeatModels and emit a
 * copy, room info updates refresh currentUIRoomInfo, and request-seat changes refill requestSeats;
 * room notifications become (name, args) pairs. Each stream is exposed through an ob...Change
 * method that delivers on the Android main thread. The Behavior subjects replay their latest value
 * to new subscribers, while the Publish subjects give only later events. Audience enter/exit
 * refreshes MemberCache for the current room, and pick-seat invites are passed to the presenter to
 * show a dialog.
 */
package com.lc.swallowvoice.voiceroom.model;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;
import com.lc.swallowvoice.voiceroom.utils.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人房的房间数据: 听房间事件, 变成界面用的麦位、房间信息和房间事件
 */
public class MyRoomModel implements RCVoiceRoomEventListener {

    private final IVoiceRoomPresent present;
    /**
     * Public and updated in place: onRoomInfoUpdate swaps its wrapped info and re-emits this same
     * object, so subscribers always hold one instance that changes.
     */
    public final UiRoomModel currentUIRoomInfo = new UiRoomModel();
    /**
     * Cleared and refilled on every seat update; position i holds the seat the engine reported at
     * index i.
     */
    private final ArrayList<UiSeatModel> uiSeatModels = new ArrayList<>();
    private final List<User> requestSeats = new ArrayList<>();
    /**
     * Starts true and changes only through setRecordingStatus.
     */
    private boolean recordingStatus = true;

    /**
     * Behavior subject: a late subscriber gets the most recent seat list at once.
     */
    private final BehaviorSubject<List<UiSeatModel>> seatListSubject = BehaviorSubject.create();
    /**
     * Publish subject: only single-seat refreshes emitted after subscribing are delivered, with no
     * replay.
     */
    private final PublishSubject<UiSeatModel> seatInfoSubject = PublishSubject.create();
    private final BehaviorSubject<UiRoomModel> roomInfoSubject = BehaviorSubject.create();
    private final PublishSubject<Pair<String, ArrayList<String>>> roomEventSubject = PublishSubject.create();
    /**
     * Created with an empty list, so subscribers see [] until the first request-seat change
     * arrives.
     */
    private final BehaviorSubject<List<User>> requestSeatSubject = BehaviorSubject.createDefault(new ArrayList<>());

    public MyRoomModel(IVoiceRoomPresent present, Lifecycle lifecycle) {
        this.present = present;
    }

    public Observable<List<UiSeatModel>> obSeatListChange() {
        // observeOn moves delivery to the main thread whatever thread called onNext; the other ob
        // methods do the same.
        return seatListSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UiSeatModel> obSeatInfoChange() {
        return seatInfoSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UiRoomModel> obRoomInfoChange() {
        return roomInfoSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Pair<String, ArrayList<String>>> obRoomEventChange() {
        return roomEventSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<User>> obRequestSeatListChange() {
        return requestSeatSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public ArrayList<UiSeatModel> getUiSeatModels() {
        // Returns the live list, not a copy: later clear/refill shows through, and a caller's
        // edits change the model.
        return uiSeatModels;
    }

    public List<User> getRequestSeats() {
        // Live list as well, replaced wholesale by onRequestSeatListChanged.
        return requestSeats;
    }

    public boolean isRecordingStatus() {
        return recordingStatus;
    }

    public void setRecordingStatus(boolean recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    /** 当前用户是否在麦位上 */
    public boolean userInSeat() {
        // False when the current user's id is empty, because getSeatInfoByUserId never matches an
        // empty id.
        return getSeatInfoByUserId(UserManager.get().getId()) != null;
    }

    public UiSeatModel getSeatInfoByUserId(String userId) {
        // Linear scan that returns the first seat whose user id equals userId. A null or empty
        // userId fails the check on every seat and gives null.
        for (UiSeatModel model : uiSeatModels) {
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, model.getUserId())) {
                return model;
            }
        }
        return null;
    }

    /** 第一个空着的观众麦位, 没有时 -1 */
    public int getAvailableIndex() {
        // Index 0 is never returned. Example: seats [0 empty, 1 occupied, 2 empty] give 2; with no
        // empty seat above 0 the result is -1.
        for (UiSeatModel model : uiSeatModels) {
            if (model.getIndex() > 0 && model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty) {
                return model.getIndex();
            }
        }
        return -1;
    }

    public void sendRoomEvent(Pair<String, ArrayList<String>> event) {
        // onRoomNotificationReceived sends everything through here, so an override in a subclass
        // decides where notifications end up.
        roomEventSubject.onNext(event);
    }

    /** 拒绝邀请上麦 */
    public void refuseInvite(String userId) {
        // The invitee's reply goes out as a room notification named EVENT_REJECT_MANAGE_PICK with
        // userId as content; the null callback means the outcome is not observed.
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_REJECT_MANAGE_PICK, userId, null);
    }

    /** 麦位用户的礼物数等信息更新后逐个刷新麦位 (麦位列表没变: 不再引起一次礼物数的请求) */
    public void onMemberListener(List<User> users) {
        // Delegates to the no-arg version, which re-emits every current seat on seatInfoSubject.
        onMemberListener();
    }

    public void onMemberListener() {
        // Iterating over a copy keeps the loop valid if uiSeatModels is cleared or refilled during
        // emission.
        for (UiSeatModel model : new ArrayList<>(uiSeatModels)) {
            seatInfoSubject.onNext(model);
        }
    }

    @Override
    public void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) {
        // Only the wrapped RCVoiceRoomInfo is replaced; mute and counter on currentUIRoomInfo keep
        // their values.
        currentUIRoomInfo.setRcRoomInfo(roomInfo);
        roomInfoSubject.onNext(currentUIRoomInfo);
    }

    @Override
    public void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList) {
        // Clearing first drops seats from a longer previous list. A null list leaves it empty, and
        // [] is emitted. Three seat infos become UiSeatModel 0, 1 and 2.
        uiSeatModels.clear();
        if (seatInfoList != null) {
            for (int i = 0; i < seatInfoList.size(); i++) {
                uiSeatModels.add(new UiSeatModel(i, seatInfoList.get(i)));
            }
        }
        // Emits a copy so subscribers are unaffected by the next clear.
        seatListSubject.onNext(new ArrayList<>(uiSeatModels));
    }

    /** 观众进出房间: 刷新房间的在线用户 */
    @Override
    public void onAudienceEnter(String userId) {
        // The room id comes from VoiceEventHelper, not from userId; exit does the same refresh.
        MemberCache.getInstance().refreshLineUserData(VoiceEventHelper.helper().getRoomId());
    }

    @Override
    public void onAudienceExit(String userId) {
        MemberCache.getInstance().refreshLineUserData(VoiceEventHelper.helper().getRoomId());
    }

    @Override
    public void onRequestSeatListChanged() {
        // requestSeats is replaced only when the users arrive in the callback, and a copy is
        // emitted so the subscriber's list stays fixed.
        VoiceEventHelper.helper().getRequestSeatUsers(users -> {
            requestSeats.clear();
            requestSeats.addAll(users);
            requestSeatSubject.onNext(new ArrayList<>(users));
        });
    }

    @Override
    public void onPickSeatReceivedFrom(String userId) {
        // Without a loaded room bean, ownerId is null, and TextUtils.equals gives false for any
        // non-null inviter.
        String ownerId = present.getmVoiceRoomBean() == null ? null : present.getmVoiceRoomBean().getCreateUserId();
        present.showPickReceivedDialog(TextUtils.equals(userId, ownerId), userId, -1);
    }

    @Override
    public void onRoomNotificationReceived(String name, String content) {
        // Content is split on commas, for example "u1,2" gives ["u1","2"]. split drops trailing
        // empties, so "u1," gives ["u1"], and null gives []. It is wrapped in an ArrayList because
        // Arrays.asList is fixed-size.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(content == null ? new String[0] : content.split(",")));
        if (TextUtils.equals(name, Constant.EVENT_REQUEST_SEAT_AGREE) || TextUtils.equals(name, Constant.EVENT_REQUEST_SEAT_REFUSE)
                || TextUtils.equals(name, Constant.EVENT_KICK_OUT_OF_SEAT)) {
            // 只给被操作的用户
            if (args.isEmpty() || !TextUtils.equals(args.get(0), UserManager.get().getId())) {
                return;
            }
        }
        // All other notification names pass through unfiltered.
        sendRoomEvent(new Pair<>(name, args));
    }
}
