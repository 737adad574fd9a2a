/*
 * Acts as the single process-wide listener for the voice room engine. It stores the current room
 * id, seat list, display messages and blocked words, and forwards each engine event to the room
 * pages that registered. register must run before a room is entered so the engine reports here.
 * Pages then add themselves with setRCVoiceRoomEventListener, and each event is passed on to a
 * copy of that list. Seat actions call the room engine or chatroom key-value entries, and their
 * results come back through ClickCallback as (success, message).
 */
package com.lc.swallowvoice.voiceroom.helper;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.google.gson.Gson;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.SendInvitationBean;
import com.lc.swallowvoice.voiceroom.bean.Shield;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.inter.ClickCallback;
import com.lc.swallowvoice.voiceroom.inter.IResultBack;
import com.lc.swallowvoice.voiceroom.inter.IRoomCallBack;
import com.lc.swallowvoice.voiceroom.manager.RCChatRoomMessageManager;
import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomSeats;
import com.lc.swallowvoice.voiceroom.model.MemberCache;
import com.lc.swallowvoice.voiceroom.utils.Constant;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 当前所在房间: 监听房间引擎的事件, 转给房间页面的监听, 保存房间的消息、状态; 麦位操作
 */
public class VoiceEventHelper implements RCVoiceRoomEventListener {

    /** 申请上麦在聊天室属性里的键前缀 (与房间引擎一致) */
    private static final String KEY_REQUEST_PREFIX = "RCRequestSeatPrefixKey_";

    /**
     * Created eagerly and shared by the whole process through helper().
     */
    private static final VoiceEventHelper HELPER = new VoiceEventHelper();

    /**
     * Pages that receive forwarded events. They are kept unique and cleared by unregeister.
     */
    private final List<RCVoiceRoomEventListener> listeners = new ArrayList<>();
    private final List<MessageContent> messageList = new ArrayList<>();
    private final List<Shield> shields = new ArrayList<>();
    /**
     * Replaced, not mutated, on each seat update, so a list returned earlier keeps the old
     * snapshot.
     */
    private List<RCVoiceSeatInfo> seatInfoList = new ArrayList<>();
    /**
     * Set by register or changeUserRoom and reset to empty after a successful leaveRoom.
     */
    private String roomId = "";
    private VoiceRoomBean roomBean;
    private int currentStatus = 1;
    private boolean muteAllRemoteStreams;

    public static VoiceEventHelper helper() {
        return HELPER;
    }

    /** 进入房间前: 开始听房间引擎的事件 */
    public void register(String roomId) {
        // Clears the previous room's messages and seats, then makes this object the engine's event
        // listener, so later engine events land here.
        this.roomId = roomId;
        messageList.clear();
        seatInfoList = new ArrayList<>();
        RCVoiceRoomEngine.getInstance().setVoiceRoomEventListener(this);
    }

    public void unregeister() {
        // Drops only the page listeners. The engine keeps reporting to this object.
        listeners.clear();
    }

    public void changeUserRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomBean(VoiceRoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean getMuteAllRemoteStreams() {
        return muteAllRemoteStreams;
    }

    public void setMuteAllRemoteStreams(boolean mute) {
        this.muteAllRemoteStreams = mute;
    }

    public List<RCVoiceSeatInfo> getRCVoiceSeatInfoList() {
        return seatInfoList;
    }

    /**
     * Returns null for an empty userId or for a user who is not seated in the latest seat list.
     */
    public RCVoiceSeatInfo getSeatInfo(String userId) {
        for (RCVoiceSeatInfo info : seatInfoList) {
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, info.getUserId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so callers such as ShieldDialog change it in place.
     */
    public List<Shield> getShield() {
        return shields;
    }

    public void setRCVoiceRoomEventListener(RCVoiceRoomEventListener listener) {
        // Adding the same listener twice keeps a single entry, so it is not notified twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRCVoiceRoomEventListener(RCVoiceRoomEventListener listener) {
        listeners.remove(listener);
    }

    public List<MessageContent> getMessageList() {
        return messageList;
    }

    /**
     * Adds without filtering, unlike onMessageReceived, which keeps only display messages.
     */
    public void addMessage(MessageContent message) {
        messageList.add(message);
    }

    /** 公屏上显示的消息 */
    public boolean isShowingMessage(MessageContent message) {
        // Broadcast, seat and command messages are left off the public screen; every other content
        // type is shown.
        return !(message instanceof RCAllBroadcastMessage || message instanceof RCChatroomSeats
                || message instanceof CommandMessage);
    }

    /**
     * Sends to the current roomId, so it depends on register or changeUserRoom having set it.
     */
    public void sendMessage(MessageContent message) {
        RCChatRoomMessageManager.sendChatMessage(roomId, message, true, null, null);
    }

    /** 排麦的用户 */
    public void getRequestSeatUsers(IResultBack<List<User>> callback) {
        // Reads all chatroom key-value entries of the room. Each key with the request prefix holds
        // the requesting user's id as its value.
        RCIMHelper.get().getAllEntries(roomId, entries -> {
            List<User> users = new ArrayList<>();
            if (entries != null) {
                for (Map.Entry<String, String> entry : entries.entrySet()) {
                    if (entry.getKey().startsWith(KEY_REQUEST_PREFIX)) {
                        String userId = entry.getValue();
                        User user = MemberCache.getInstance().getMember(userId);
                        // Prefers the MemberCache user, then the online list, then a bare User
                        // holding only the id, so each request yields exactly one entry.
                        users.add(user != null ? user : lineUser(userId));
                    }
                }
            }
            // Called with an empty list when there are no entries or no requests.
            callback.onResult(users);
        });
    }

    /** 房间在线列表里的用户, 不在列表时只有 id */
    private static User lineUser(String userId) {
        LiveLineUser line = MemberCache.getInstance().getLineUserList().getValue();
        // Walks an empty list when the cache has no online users, so control falls through to the
        // id-only User.
        for (User user : line != null && line.user != null ? line.user : new ArrayList<User>()) {
            if (userId.equals(user.getId())) {
                return user;
            }
        }
        User user = new User();
        user.setId(userId);
        return user;
    }

    /** 邀请用户上麦: s 是 SendInvitationBean 的 JSON */
    public void pickUserToSeat(String s, ClickCallback<Boolean> callback) {
        // s must parse as a SendInvitationBean. Only its uid is used for the engine call.
        SendInvitationBean bean = new Gson().fromJson(s, SendInvitationBean.class);
        RCVoiceRoomEngine.getInstance().pickUserToSeat(bean.uid, callback(callback, "已邀请上麦"));
    }

    /** 同意用户的上麦申请 */
    public void acceptRequestSeat(String userId, ClickCallback<Boolean> callback) {
        // Deletes the request entry first, then notifies the room, so the request leaves the list
        // even if the notification fails.
        removeRequest(userId);
        // The empty success text means a toast-style callback shows nothing on success.
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_REQUEST_SEAT_AGREE, userId, callback(callback, ""));
    }

    /** 撤回自己的上麦申请 */
    public void cancelRequestSeat(ClickCallback<Boolean> callback) {
        // Reports success at once without waiting for the entry deletion, whose result is ignored.
        removeRequest(UserManager.get().getId());
        if (callback != null) {
            callback.onResult(true, "");
        }
    }

    private void removeRequest(String userId) {
        // Deletes the single key prefix + userId. The completion code is ignored.
        RCIMHelper.get().deleteEntries(roomId, Collections.singletonList(KEY_REQUEST_PREFIX + userId), true, code -> {
        });
    }

    /** 把用户抱下麦 */
    public void kickUserFromSeat(User user, ClickCallback<Boolean> callback) {
        // Sends a notification rather than removing the user directly. The receiving client whose
        // id matches leaves the seat in onRoomNotificationReceived.
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_KICK_OUT_OF_SEAT, user.getId(), callback(callback, "已抱下麦"));
    }

    /** 把用户踢出房间 */
    public void kickUserFromRoom(User user, ClickCallback<Boolean> callback) {
        // The content is the current user's id and the target's id joined by a comma, for example
        // "u1,u2".
        RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_KICKED_OUT_OF_ROOM,
                UserManager.get().getId() + "," + user.getId(), callback(callback, "已踢出房间"));
    }

    public void lockSeat(int index, boolean isLock, ClickCallback<Boolean> callback) {
        // The success text depends on the direction: locking reports the seat as locked, and
        // unlocking reports it as unlocked.
        RCVoiceRoomEngine.getInstance().lockSeat(index, isLock, callback(callback, isLock ? "此麦位已锁定" : "已解锁"));
    }

    public void muteSeat(int index, boolean isMute, ClickCallback<Boolean> callback) {
        RCVoiceRoomEngine.getInstance().muteSeat(index, isMute, callback(callback, isMute ? "此麦位已闭麦" : "已取消闭麦"));
    }

    /** 离开房间; 房主离开时房间关闭 */
    public void leaveRoom(IRoomCallBack callBack) {
        // Counts as owner only when roomBean is set and its creator id equals the current user's
        // id.
        boolean isOwner = roomBean != null && TextUtils.equals(roomBean.getCreateUserId(), UserManager.get().getId());
        if (isOwner) {
            // The close notice is sent before leaving and without a callback, so leaving goes
            // ahead whether or not the notice succeeds.
            RCVoiceRoomEngine.getInstance().notifyVoiceRoom(Constant.EVENT_ROOM_CLOSE, roomId, null);
        }
        RCVoiceRoomEngine.getInstance().leaveRoom(new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                // State is cleared only on success. On error the room id and messages are kept.
                roomId = "";
                messageList.clear();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    /**
     * Maps engine results to ClickCallback: success gives (true, the given text) and an error
     * gives (false, the engine message). It is a no-op when callback is null.
     */
    private static RCVoiceRoomCallback callback(ClickCallback<Boolean> callback, String success) {
        return new RCVoiceRoomCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onResult(true, success);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onResult(false, message);
                }
            }
        };
    }

    private List<RCVoiceRoomEventListener> listeners() {
        // Each dispatch iterates over a copy, so a listener that adds or removes listeners while
        // handling an event does not disturb the loop.
        return new ArrayList<>(listeners);
    }

    @Override
    public void onRoomKVReady() {
        for (RCVoiceRoomEventListener l : listeners()) l.onRoomKVReady();
    }

    @Override
    public void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) {
        for (RCVoiceRoomEventListener l : listeners()) l.onRoomInfoUpdate(roomInfo);
    }

    @Override
    public void onSeatInfoUpdate(List<RCVoiceSeatInfo> list) {
        // Stores a copy as the current snapshot before forwarding, so getSeatInfo sees the update
        // while listeners run.
        seatInfoList = new ArrayList<>(list);
        for (RCVoiceRoomEventListener l : listeners()) l.onSeatInfoUpdate(list);
    }

    @Override
    public void onUserEnterSeat(int seatIndex, String userId) {
        for (RCVoiceRoomEventListener l : listeners()) l.onUserEnterSeat(seatIndex, userId);
    }

    @Override
    public void onUserLeaveSeat(int seatIndex, String userId) {
        for (RCVoiceRoomEventListener l : listeners()) l.onUserLeaveSeat(seatIndex, userId);
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {
        for (RCVoiceRoomEventListener l : listeners()) l.onSeatMute(index, isMute);
    }

    @Override
    public void onSeatLock(int index, boolean isLock) {
        for (RCVoiceRoomEventListener l : listeners()) l.onSeatLock(index, isLock);
    }

    @Override
    public void onAudienceEnter(String userId) {
        for (RCVoiceRoomEventListener l : listeners()) l.onAudienceEnter(userId);
    }

    @Override
    public void onAudienceExit(String userId) {
        for (RCVoiceRoomEventListener l : listeners()) l.onAudienceExit(userId);
    }

    @Override
    public void onRequestSeatListChanged() {
        for (RCVoiceRoomEventListener l : listeners()) l.onRequestSeatListChanged();
    }

    @Override
    public void onPickSeatReceivedFrom(String userId) {
        for (RCVoiceRoomEventListener l : listeners()) l.onPickSeatReceivedFrom(userId);
    }

    @Override
    public void onRoomNotificationReceived(String name, String content) {
        // When the kick notice names this user, the client leaves its own seat first. The notice
        // is forwarded to the pages in every case.
        if (Constant.EVENT_KICK_OUT_OF_SEAT.equals(name) && TextUtils.equals(content, UserManager.get().getId())) {
            RCVoiceRoomEngine.getInstance().leaveSeat(null);
        }
        for (RCVoiceRoomEventListener l : listeners()) l.onRoomNotificationReceived(name, content);
    }

    @Override
    public void onMessageReceived(Message message) {
        // Only content that passes isShowingMessage is kept for the public screen. Every message
        // is still handed to the message manager and forwarded to the listeners.
        if (isShowingMessage(message.getContent())) {
            messageList.add(message.getContent());
        }
        RCChatRoomMessageManager.onReceived(message.getTargetId(), message.getContent());
        for (RCVoiceRoomEventListener l : listeners()) l.onMessageReceived(message);
    }
}
