package cn.rongcloud.voiceroom.api.callback;

/** SDK 回调的错误信息 */
public interface IError {

    /** 错误码 */
    int getCode();

    /** 错误描述 */
    String getMessage();

    /** 底层 (IM / RTC) 返回的原始错误, 没有时为空 */
    String getNativeError();

    String toJson();

    /** 用于日志输出的描述 */
    String toLog();
}
