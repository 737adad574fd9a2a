/*
 * Gives plugins access to engine internals by forwarding each call to the engine singleton cast to
 * SeatOperations, or to LiveInfoHolder for live info. The singleton is looked up on every call, so
 * the plugin keeps no state of its own. Each cast throws ClassCastException if the returned
 * instance does not implement the expected type.
 */
package cn.rongcloud.voiceroom.dispatch;

import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.voiceroom.api.IVoicePlugin;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

/** 插件获取内部对象 */
public class VoiceRoomPlugin implements IVoicePlugin {

    // 插件获取 RTC 直播信息
    @Override
    public RCRTCLiveInfo getLiveInfo() {
        LiveInfoHolder instance = (LiveInfoHolder) LiveInfoHolder.getInstance();
        return instance.getLiveInfo();
    }
    // 加入指定序号的座位
    @Override
    public void enterSeat(int index, RCVoiceSeatInfo seat, RCVoiceRoomCallback callBack) {
        // Arguments pass through unchanged; this class does no checking of its own.
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        operations.enterSeat(index, seat, callBack);
    }

    @Override
    public void leaveRoom(boolean mute, boolean unmuteVideo, RCVoiceRoomCallback callBack) {
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        // leaveRoom takes the same parameters as leaveSeat but reaches a different engine
        // operation.
        operations.leaveRoom(mute,unmuteVideo,callBack);
    }

    // 离开座位
    @Override
    public void leaveSeat(boolean mute, boolean unmuteVideo, RCVoiceRoomCallback callBack) {
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        operations.leaveSeat(mute,unmuteVideo, callBack);
    }
    // 切换麦位
    @Override
    public void switchSeatTo(int ordinal, RCVoiceSeatInfo sourceInfo, RCVoiceSeatInfo targetInfo, RCVoiceRoomCallback callback) {
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        operations.switchSeatTo(ordinal,sourceInfo, targetInfo, callback);
    }

    // 更新座位属性
    @Override
    public void updateSeatInfo(int index, RCVoiceSeatInfo seat, RCVoiceRoomCallback callBack) {
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        operations.updateSeatInfo(index, seat, callBack);
    }

    @Override
    public void switchSeatTo(int oridinal, boolean mute, boolean unmuteVideo, RCVoiceRoomCallback callBack) {
        SeatOperations operations = (SeatOperations) RCVoiceRoomEngine.getInstance();
        // This overload moves by seat ordinal with mute flags alone, unlike the one that takes
        // source and target seat infos.
        operations.switchSeatTo(oridinal, mute, unmuteVideo, callBack);
    }

}
