/*
 * Error value built only through fromCode, which fixes its code and message from a VoiceCode. The
 * offending parameter and a lower-level error text may be attached afterwards. toLog puts
 * everything on one line, and toJson serializes the fields with Gson, which by default omits those
 * still null.
 */
package cn.rongcloud.voiceroom.model.error;

import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.utils.JsonUtils;

/** 由 {@link VoiceCode} 生成的错误, 可带出错的参数和底层错误 */
public class RCVoiceError implements IError {

    private final int code;
    private final String message;
    private String paramName;
    private String paramValue;
    private String nativeError;

    private RCVoiceError(VoiceCode voiceCode) {
        this.code = voiceCode.getCode();
        this.message = voiceCode.getMessage();
    }

    public static RCVoiceError fromCode(VoiceCode code) {
        return new RCVoiceError(code);
    }

    public void setParamInfo(String name, String value) {
        this.paramName = name;
        this.paramValue = value;
    }

    public void setNativeError(String nativeError) {
        this.nativeError = nativeError;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getNativeError() {
        return nativeError;
    }

    @Override
    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toLog() {
        // Optional parts appear only when set: ParamInvalid with setParamInfo("seatIndex", "-1")
        // and no native error gives "code = 70001, message = 参数错误, seatIndex = -1".
        return "code = " + code + ", message = " + message
                + (paramName == null ? "" : ", " + paramName + " = " + paramValue)
                + (nativeError == null ? "" : ", native = " + nativeError);
    }
}
