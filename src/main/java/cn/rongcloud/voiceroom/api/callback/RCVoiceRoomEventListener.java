package cn.rongcloud.voiceroom.api.callback;

import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import io.rong.imlib.model.Message;

import java.util.List;

/** 房间事件: 加入房间的每个用户都会收到 (主线程回调) */
public interface RCVoiceRoomEventListener {

    /** 房间信息和座位已就绪 (加入房间后) */
    default void onRoomKVReady() {
    }

    /** 房间信息变化 */
    default void onRoomInfoUpdate(RCVoiceRoomInfo roomInfo) {
    }

    /** 座位信息变化, 给出全部座位 */
    default void onSeatInfoUpdate(List<RCVoiceSeatInfo> seatInfoList) {
    }

    /** 用户上座 */
    default void onUserEnterSeat(int seatIndex, String userId) {
    }

    /** 用户下座 */
    default void onUserLeaveSeat(int seatIndex, String userId) {
    }

    /** 座位静音或解除静音 */
    default void onSeatMute(int index, boolean isMute) {
    }

    /** 座位锁定或解锁 */
    default void onSeatLock(int index, boolean isLock) {
    }

    /** 用户进入房间 */
    default void onAudienceEnter(String userId) {
    }

    /** 用户离开房间 */
    default void onAudienceExit(String userId) {
    }

    /** 排麦 (申请上座) 的列表变化 */
    default void onRequestSeatListChanged() {
    }

    /** 被邀请上座 */
    default void onPickSeatReceivedFrom(String userId) {
    }

    /** 房间内的自定义通知 */
    default void onRoomNotificationReceived(String name, String content) {
    }

    /** 房间内的其他消息 */
    default void onMessageReceived(Message message) {
    }
}
