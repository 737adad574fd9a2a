package com.lc.swallowvoice.voiceroom.model;

import androidx.lifecycle.Lifecycle;

import com.lc.swallowvoice.voiceroom.eventbus.RoomSubjectEvent;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;

import org.greenrobot.eventbus.EventBus;

/**
 * 相亲房的房间数据: 与个人房相同; 房间事件经 EventBus (RoomSubjectEvent) 交给相亲房
 */
public class LoveRoomModel extends MyRoomModel {

    public LoveRoomModel(IVoiceRoomPresent present, Lifecycle lifecycle) {
        super(present, lifecycle);
        obRoomEventChange().subscribe(event -> EventBus.getDefault().post(new RoomSubjectEvent(event)));
    }
}
