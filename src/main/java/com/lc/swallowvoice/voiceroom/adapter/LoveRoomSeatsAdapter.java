package com.lc.swallowvoice.voiceroom.adapter;

import android.content.Context;

/**
 * 相亲房一侧的麦位: 与观众麦位相同
 */
public class LoveRoomSeatsAdapter extends VoiceRoomSeatsAdapter {
    public LoveRoomSeatsAdapter(Context context, OnClickVoiceRoomSeatsListener listener) {
        super(context, listener);
    }
}
