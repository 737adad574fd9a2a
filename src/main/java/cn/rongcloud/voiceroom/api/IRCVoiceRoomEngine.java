package cn.rongcloud.voiceroom.api;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;
import cn.rongcloud.voiceroom.model.AudioQuality;
import cn.rongcloud.voiceroom.model.AudioScenario;
import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;

/** 语聊房引擎: 房间, 座位, 排麦, 邀请, 通知和音频; 回调均可为空 */
public interface IRCVoiceRoomEngine {

    /** 设置房间事件监听 (主线程回调) */
    void setVoiceRoomEventListener(RCVoiceRoomEventListener listener);

    /** 创建房间 (已存在则不改动) 并加入 */
    void createAndJoinRoom(String roomId, RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback);

    /** 加入已有房间 */
    void joinRoom(String roomId, RCVoiceRoomCallback callback);

    /** 离开房间, 在座位上时先下座 */
    void leaveRoom(RCVoiceRoomCallback callback);

    /** 修改房间信息 */
    void setRoomInfo(RCVoiceRoomInfo roomInfo, RCVoiceRoomCallback callback);

    /** 上座 */
    void enterSeat(int seatIndex, RCVoiceRoomCallback callback);

    /** 下座 */
    void leaveSeat(RCVoiceRoomCallback callback);

    /** 换到另一个座位 */
    void switchSeatTo(int seatIndex, RCVoiceRoomCallback callback);

    /** 锁定或解锁座位, 锁定时座上用户被请下 */
    void lockSeat(int seatIndex, boolean isLocked, RCVoiceRoomCallback callback);

    /** 座位静音或解除静音 */
    void muteSeat(int seatIndex, boolean isMute, RCVoiceRoomCallback callback);

    /** 锁定或解锁自己以外的全部座位 */
    void lockOtherSeats(boolean isLocked, RCVoiceRoomCallback callback);

    /** 静音或解除静音自己以外的全部座位 */
    void muteOtherSeats(boolean isMute, RCVoiceRoomCallback callback);

    /** 修改座位的扩展信息 */
    void updateSeatInfo(int seatIndex, String extra, RCVoiceRoomCallback callback);

    /** 邀请房间内的用户上座 */
    void pickUserToSeat(String userId, RCVoiceRoomCallback callback);

    /** 申请上座 (排麦) */
    void requestSeat(RCVoiceRoomCallback callback);

    /** 向房间内其他用户发送自定义通知 */
    void notifyVoiceRoom(String name, String content, RCVoiceRoomCallback callback);

    /** 关闭或打开自己的麦克风 */
    void disableAudioRecording(boolean disable);

    /** 静音或恢复其他人的声音 */
    void muteAllRemoteStreams(boolean mute);

    /** 音频质量和场景 */
    void setAudioQuality(AudioQuality quality, AudioScenario scenario);
}
