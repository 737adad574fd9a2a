/*
 * Reuses SelfSettingFragment unchanged for the dating room, taking a LoveRoomModel as the room
 * model.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.model.LoveRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;

/**
 * 点自己的麦位 (相亲房): 同 SelfSettingFragment
 */
public class SelfSettingLoveFragment extends SelfSettingFragment {

    /**
     * The superclass constructor takes a MyRoomModel, so LoveRoomModel must be assignable to it
     * for this call to compile.
     */
    public SelfSettingLoveFragment(UiSeatModel seatModel, String roomId, LoveRoomModel roomModel, User user) {
        super(seatModel, roomId, roomModel, user);
    }
}
