/*
 * Event wrapping a pair of a string and a list of strings, forwarded for the room to handle.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

import android.util.Pair;

import java.util.ArrayList;

/**
 * 房间事件 (交给相亲房的 presenter)
 */
public class RoomSubjectEvent {
    public Pair<String, ArrayList<String>> stringArrayListPair;

    public RoomSubjectEvent(Pair<String, ArrayList<String>> stringArrayListPair) {
        this.stringArrayListPair = stringArrayListPair;
    }
}
