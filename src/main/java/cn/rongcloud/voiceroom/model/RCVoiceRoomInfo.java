/*
 * Mutable holder for one room's settings, read and written through plain getters and setters; a
 * new instance has no name, zero seats, every flag false and no extra. clone gives a separate copy
 * whose later changes don't reach the original.
 */
package cn.rongcloud.voiceroom.model;

/** 房间信息: 名称, 座位数, 是否自由上座, 是否全部锁座, 是否全部静音, 扩展信息 */
public class RCVoiceRoomInfo implements Cloneable {

    private String roomName;
    private int seatCount;
    private boolean freeEnterSeat;
    private boolean lockAll;
    private boolean muteAll;
    private String extra;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public boolean isFreeEnterSeat() {
        return freeEnterSeat;
    }

    public void setFreeEnterSeat(boolean freeEnterSeat) {
        this.freeEnterSeat = freeEnterSeat;
    }

    public boolean isLockAll() {
        return lockAll;
    }

    public void setLockAll(boolean lockAll) {
        this.lockAll = lockAll;
    }

    public boolean isMuteAll() {
        return muteAll;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Object.clone copies each field, and since they are all primitives or immutable Strings this
     * shallow copy is fully independent. The catch can't fire because the class implements
     * Cloneable.
     */
    @Override
    public RCVoiceRoomInfo clone() {
        try {
            return (RCVoiceRoomInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
