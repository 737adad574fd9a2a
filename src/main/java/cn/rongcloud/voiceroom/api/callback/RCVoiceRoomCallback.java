package cn.rongcloud.voiceroom.api.callback;

/** 无返回值的操作回调 */
public interface RCVoiceRoomCallback extends RCVoiceRoomBaseCallback {

    /** 成功 */
    void onSuccess();
}
