package cn.rongcloud.voiceroom.dispatch;

import cn.rongcloud.voiceroom.api.IRCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

/** 房间内操作接口定义 */
public interface SeatOperations extends IRCVoiceRoomEngine {

    // 加入指定序号的座位
    void enterSeat(int index,RCVoiceSeatInfo seat,RCVoiceRoomCallback callBack);
    // 离开座位
    void leaveSeat(boolean mute, boolean unmuteVideo, RCVoiceRoomCallback callBack);
    // 更新座位属性
    void updateSeatInfo(int index,RCVoiceSeatInfo seat,RCVoiceRoomCallback callBack);
    // 切换座位
    void switchSeatTo(int oridinal,boolean mute, boolean unmuteVideo,RCVoiceRoomCallback callBack);
    // 切换座位
    void switchSeatTo(int ordinal, RCVoiceSeatInfo sourceInfo, RCVoiceSeatInfo targetInfo, RCVoiceRoomCallback callback);
    // 离开房间
    void leaveRoom(boolean mute, boolean unmuteVideo,RCVoiceRoomCallback callBack);
}
