/*
 * Mutable state of one seat; clone copies all four fields, so a snapshot can be changed without
 * touching the original.
 */
package cn.rongcloud.voiceroom.model;

/** 座位信息: 状态, 是否静音, 座上用户, 扩展信息 */
public class RCVoiceSeatInfo implements Cloneable {

    /** 座位状态 */
    public enum RCSeatStatus {
        /** 空座 */
        RCSeatStatusEmpty,
        /** 有人 */
        RCSeatStatusUsing,
        /** 锁定 */
        RCSeatStatusLocking
    }

    /**
     * A new seat starts empty, unmuted and with no user.
     */
    private RCSeatStatus status = RCSeatStatus.RCSeatStatusEmpty;
    private boolean mute;
    private String userId;
    private String extra;

    public RCSeatStatus getStatus() {
        return status;
    }

    public void setStatus(RCSeatStatus status) {
        this.status = status;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * A shallow copy is enough because the fields are a primitive, an enum constant and Strings.
     * CloneNotSupportedException can't occur as Cloneable is implemented.
     */
    @Override
    public RCVoiceSeatInfo clone() {
        try {
            return (RCVoiceSeatInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
