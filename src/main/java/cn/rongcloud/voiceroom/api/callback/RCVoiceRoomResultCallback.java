package cn.rongcloud.voiceroom.api.callback;

/** 带返回值的操作回调 */
public interface RCVoiceRoomResultCallback<T> extends RCVoiceRoomBaseCallback {

    /** 成功 */
    void onSuccess(T t);
}
