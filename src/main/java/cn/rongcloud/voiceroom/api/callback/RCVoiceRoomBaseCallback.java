package cn.rongcloud.voiceroom.api.callback;

/** 回调的错误部分: 两种形式都会回调, 按需覆写其一 */
public interface RCVoiceRoomBaseCallback {

    /**
     * 失败
     *
     * @param code 错误码
     * @param error 错误信息
     */
    default void onError(int code, IError error) {
    }

    /**
     * 失败
     *
     * @param code 错误码
     * @param message 错误信息 (json)
     */
    default void onError(int code, String message) {
    }
}
