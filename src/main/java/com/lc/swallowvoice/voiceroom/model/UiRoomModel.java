/*
 * UI view of a room. It wraps RCVoiceRoomInfo and adds a mute flag and a counter stored outside
 * it. Seat count and free-enter read and write straight through to the wrapped info, so after
 * setRcRoomInfo they reflect the new object.
 */
package com.lc.swallowvoice.voiceroom.model;

import cn.rongcloud.voiceroom.model.RCVoiceRoomInfo;

/**
 * 界面上的房间信息
 */
public class UiRoomModel {

    /**
     * Starts as a fresh info so the pass-through getters work before any update arrives.
     */
    private RCVoiceRoomInfo rcRoomInfo = new RCVoiceRoomInfo();
    private boolean mute;
    private int counter;

    public RCVoiceRoomInfo getRcRoomInfo() {
        return rcRoomInfo;
    }

    public void setRcRoomInfo(RCVoiceRoomInfo rcRoomInfo) {
        // Must be non-null: getSeatCount and the other pass-throughs call into it directly.
        this.rcRoomInfo = rcRoomInfo;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getSeatCount() {
        return rcRoomInfo.getSeatCount();
    }

    public void setSeatCount(int seatCount) {
        rcRoomInfo.setSeatCount(seatCount);
    }

    public boolean isFreeEnterSeat() {
        return rcRoomInfo.isFreeEnterSeat();
    }

    public void setFreeEnterSeat(boolean freeEnterSeat) {
        rcRoomInfo.setFreeEnterSeat(freeEnterSeat);
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
