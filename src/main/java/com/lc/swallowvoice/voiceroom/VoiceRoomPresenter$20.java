package com.lc.swallowvoice.voiceroom;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

class VoiceRoomPresenter$20 implements RCVoiceRoomCallback {
    final VoiceRoomPresenter this$0;

    VoiceRoomPresenter$20(VoiceRoomPresenter presenter) {
        this.this$0 = presenter;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int i, String str) {
    }
}
