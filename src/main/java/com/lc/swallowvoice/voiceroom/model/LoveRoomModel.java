/*
 * Same seat, room-info and request-seat streams as MyRoomModel. Because sendRoomEvent is
 * overridden without calling super, room notifications never reach roomEventSubject, and
 * obRoomEventChange subscribers on this model receive nothing.
 */
package com.lc.swallowvoice.voiceroom.model;

import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import com.lc.swallowvoice.voiceroom.eventbus.RoomSubjectEvent;
import com.lc.swallowvoice.voiceroom.inter.IVoiceRoomPresent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 相亲房的房间数据: 与个人房相同; 房间事件经 EventBus (RoomSubjectEvent) 交给相亲房
 */
public class LoveRoomModel extends MyRoomModel {

    public LoveRoomModel(IVoiceRoomPresent present, Lifecycle lifecycle) {
        super(present, lifecycle);
    }

    @Override
    public void sendRoomEvent(Pair<String, ArrayList<String>> event) {
        EventBus.getDefault().post(new RoomSubjectEvent(event));
    }
}
