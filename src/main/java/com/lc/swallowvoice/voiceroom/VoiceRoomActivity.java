/*
 * Host activity for the party voice room. It reads whether the room is being created, then
 * supplies the room fragment and the room type to its base class.
 */
package com.lc.swallowvoice.voiceroom;

import androidx.fragment.app.Fragment;

import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

/**
 * 语聊房 (轰趴房)
 */
public class VoiceRoomActivity extends AbsRoomFragment.AbsRoomActivity {

    private boolean isCreate;

    @Override
    protected void initRoom() {
        // getFragment reads isCreate, so this must run before it; a missing extra gives false.
        isCreate = getIntent().getBooleanExtra("KEY_IS_CREATE", false);
    }

    @Override
    public Fragment getFragment(String roomId) {
        return VoiceRoomFragment.getInstance(roomId, isCreate);
    }

    @Override
    protected RoomType getRoomType() {
        return RoomType.PARTY_ROOM;
    }
}
