package com.lc.swallowvoice.voiceroom.model;

import androidx.lifecycle.Lifecycle;

import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;

/**
 * 相亲房的房间数据: 与个人房相同
 */
public class LoveRoomModel extends MyRoomModel {

    public LoveRoomModel(IVoiceRoomPresent present, Lifecycle lifecycle) {
        super(present, lifecycle);
    }
}
