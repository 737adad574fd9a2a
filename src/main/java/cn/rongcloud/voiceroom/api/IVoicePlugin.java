package cn.rongcloud.voiceroom.api;

import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

public interface IVoicePlugin {

    /**
     * 更新座位信息
     *
     * @param index 本地存储座位信息的索引
     * @param seatInfo 座位信息 @{@link RCVoiceSeatInfo}
     * @param callback 回调
     */
    void updateSeatInfo(int index, RCVoiceSeatInfo seatInfo, RCVoiceRoomCallback callback);

    /**
     * 获取直播信息
     *
     * @return 直播信息
     */
    RCRTCLiveInfo getLiveInfo();

    /**
     * 上座
     *
     * @param index 上座的索引
     * @param seatInfo 座位信息
     * @param callback 回调
     */
    void enterSeat(int index, RCVoiceSeatInfo seatInfo, RCVoiceRoomCallback callback);

    /**
     * 下座
     *
     * @param callback 回调
     */
    void leaveSeat(boolean isForce, boolean notify, RCVoiceRoomCallback callback);

    /**
     * 指定移动座位，不出发直播流程
     *
     * @param oldIndex 旧座位
     * @param oldInfo 旧座位信息
     * @param targetIndex 新座位
     * @param callback 回调
     */
    void switchSeatTo(
            int oldIndex, RCVoiceSeatInfo oldInfo, RCVoiceSeatInfo targetIndex, RCVoiceRoomCallback callback);

    /**
     * 指定移动座位，触发直播流程
     *
     * @param to 目标位置
     * @param callback 回调
     */
    void switchSeatTo(int to, boolean force, boolean notify, RCVoiceRoomCallback callback);

    void leaveRoom(boolean isForce, boolean notify, RCVoiceRoomCallback callback);
}
