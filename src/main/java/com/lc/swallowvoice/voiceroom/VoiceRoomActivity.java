package com.lc.swallowvoice.voiceroom;

import androidx.fragment.app.Fragment;

import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

/**
 * 语聊房 (轰趴房): 房间页面属于语聊房的 issue, 这里只有打开它的 Activity
 */
public class VoiceRoomActivity extends AbsRoomFragment.AbsRoomActivity {

    @Override
    protected void initRoom() {
    }

    @Override
    public Fragment getFragment(String roomId) {
        return new Fragment();
    }

    @Override
    protected RoomType getRoomType() {
        return RoomType.PARTY_ROOM;
    }
}
