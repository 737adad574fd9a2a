/*
 * Reuses SelfSettingFragment unchanged for the personal room, with the same constructor arguments.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.model.MyRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;

/**
 * 点自己的麦位 (个人房): 同 SelfSettingFragment
 */
public class SelfSettingMyFragment extends SelfSettingFragment {

    /**
     * Forwards everything to the superclass, so behaviour is identical to SelfSettingFragment.
     */
    public SelfSettingMyFragment(UiSeatModel seatModel, String roomId, MyRoomModel roomModel, User user) {
        super(seatModel, roomId, roomModel, user);
    }
}
