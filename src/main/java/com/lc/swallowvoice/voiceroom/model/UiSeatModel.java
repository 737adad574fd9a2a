/*
 * One seat for the UI. Index and RCVoiceSeatInfo are fixed at construction, and status, user and
 * mute are read from that info. Speaking, gift count, counter, svga, image, chooseNum and lm are
 * UI-side values set later. getExtra parses the seat's extra JSON on each call, and getMember
 * looks the user up in MemberCache.
 */
package com.lc.swallowvoice.voiceroom.model;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.google.gson.Gson;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.User;

/**
 * 界面上的一个麦位
 */
public class UiSeatModel {

    private final int index;
    /**
     * MyRoomModel builds new instances on every seat update, so the UI-side fields below start
     * over from defaults then.
     */
    private final RCVoiceSeatInfo seatInfo;
    private boolean speaking;
    private int giftCount;
    private int counter;
    private String svga;
    private String image;
    private String chooseNum;
    private String lm;

    public UiSeatModel(int index, RCVoiceSeatInfo seatInfo) {
        this.index = index;
        this.seatInfo = seatInfo;
    }

    public int getIndex() {
        return index;
    }

    public RCVoiceSeatInfo.RCSeatStatus getSeatStatus() {
        return seatInfo.getStatus();
    }

    public String getUserId() {
        return seatInfo.getUserId();
    }

    /** 麦位是否锁定 */
    public boolean isSeat() {
        // True only for RCSeatStatusLocking; empty and occupied seats both give false.
        return getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking;
    }

    public boolean isMute() {
        return seatInfo.isMute();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setChooseNum(String chooseNum) {
        this.chooseNum = chooseNum;
    }

    public void setLm(String lm) {
        this.lm = lm;
    }

    public UiSeatModelExtra getExtra() {
        if (TextUtils.isEmpty(seatInfo.getExtra())) {
            return null;
        }
        // A new Gson and a new object on every call. A key missing from the JSON leaves
        // disableRecording false, and malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(seatInfo.getExtra(), UiSeatModelExtra.class);
    }

    /** 麦位上的用户 */
    public Member getMember() {
        if (TextUtils.isEmpty(getUserId())) {
            // An empty seat has no user id, so null is returned.
            return null;
        }
        User user = MemberCache.getInstance().getMember(getUserId());
        if (user == null) {
            // User not cached yet: a bare Member with only the id and seat index.
            Member member = new Member();
            member.setUserId(getUserId());
            member.setSeatIndex(index);
            return member;
        }
        // Cached user: fields are taken from the User, then the seat index is added.
        Member member = Member.fromUser(user);
        member.setSeatIndex(index);
        return member;
    }

    /** 麦位的附加信息 (RCVoiceSeatInfo.extra 的 JSON) */
    public static class UiSeatModelExtra {
        /**
         * Stays false unless the extra JSON sets it.
         */
        private boolean disableRecording;

        public boolean isDisableRecording() {
            return disableRecording;
        }

        public void setDisableRecording(boolean disableRecording) {
            this.disableRecording = disableRecording;
        }
    }
}
