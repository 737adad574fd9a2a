package com.lc.swallowvoice.voiceroom;

import androidx.fragment.app.Fragment;

import com.raltalin.sdk.manager.RaltaLinApi;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.voiceroom.base.AbsRoomFragment;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

public class LoveRoomActivity extends AbsRoomFragment.AbsRoomActivity {

    private boolean isCreate;

    @Override
    protected void initRoom() {
        isCreate = getIntent().getBooleanExtra("KEY_IS_CREATE", false);
        initHiFive();
    }

    private void initHiFive() {
        RaltaLinApi.registerApp(MyApplication.sInstance, MyApplication.basePreferences.readMemberId());
        RaltaLinApi.setVersion("V4.1.2");
    }

    @Override
    public Fragment getFragment(String roomId) {
        return LoveRoomFragment.getInstance(roomId, isCreate);
    }

    @Override
    protected RoomType getRoomType() {
        return RoomType.LOVE_ROOM;
    }

    @Override
    public void onLogout() {
        VoiceEventHelper.helper().unregeister();
        super.onLogout();
    }

}
