/*
 * Reuses the audience seat list as is, but each click reports the seat's own index instead of its
 * list position.
 */
package com.lc.swallowvoice.voiceroom.adapter;

import android.content.Context;

/**
 * 相亲房一侧的麦位: 与观众麦位相同; 点击时给出麦位号 (相亲房按麦位号上麦、邀请)
 */
public class LoveRoomSeatsAdapter extends VoiceRoomSeatsAdapter {
    public LoveRoomSeatsAdapter(Context context, OnClickVoiceRoomSeatsListener listener) {
        super(context, (model, position) -> listener.clickVoiceRoomSeats(model, model.getIndex()));
    }
}
