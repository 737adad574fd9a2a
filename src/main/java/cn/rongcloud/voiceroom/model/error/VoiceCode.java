/*
 * Fixed error codes of the SDK, numbered consecutively from 70001 to 70009. Each is paired with a
 * Chinese description that RCVoiceError copies as its message.
 */
package cn.rongcloud.voiceroom.model.error;

/** SDK 的错误码和描述 */
public enum VoiceCode {
    ParamInvalid(70001, "参数错误"),
    RoomNotExist(70002, "房间不存在"),
    NotInRoom(70003, "不在房间内"),
    SeatIndexInvalid(70004, "座位序号无效"),
    SeatLocked(70005, "座位已锁定"),
    SeatNotEmpty(70006, "座位上已有人"),
    UserOnSeat(70007, "用户已在座位上"),
    UserNotOnSeat(70008, "用户不在座位上"),
    IMError(70009, "IM 操作失败");

    private final int code;
    private final String message;

    VoiceCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
