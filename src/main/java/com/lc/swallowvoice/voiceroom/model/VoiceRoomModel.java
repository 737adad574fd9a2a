/*
 * Voice room model. It keeps MyRoomModel's streams, adds enterSeatIfAvailable, and sends pick-seat
 * invites to VoiceRoomPresenter's two-argument dialog instead of the inherited three-argument
 * call.
 */
package com.lc.swallowvoice.voiceroom.model;

import androidx.lifecycle.Lifecycle;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

import com.lc.swallowvoice.voiceroom.VoiceRoomPresenter;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;

/**
 * 语聊房(轰趴房)的房间数据: 与个人房相同; 被抱麦时上到抱麦消息指定的麦位
 */
public class VoiceRoomModel extends MyRoomModel {

    /**
     * Kept here for the cast below, which requires present to be a VoiceRoomPresenter at invite
     * time.
     */
    private final IVoiceRoomPresent present;

    public VoiceRoomModel(IVoiceRoomPresent present, Lifecycle lifecycle) {
        super(present, lifecycle);
        this.present = present;
    }

    /** 房主同意上麦申请: 上第一个空麦位 */
    public void enterSeatIfAvailable(String userId) {
        int index = getAvailableIndex();
        // -1 means no empty seat above index 0, and then nothing is entered. The null callback
        // means a failed enterSeat is not reported here.
        if (index != -1) {
            RCVoiceRoomEngine.getInstance().enterSeat(index, null);
        }
    }

    @Override
    public void onPickSeatReceivedFrom(String userId) {
        ((VoiceRoomPresenter) present).showPickReceivedDialog(true, userId);
    }
}
