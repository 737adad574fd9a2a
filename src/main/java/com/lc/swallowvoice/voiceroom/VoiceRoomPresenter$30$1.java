package com.lc.swallowvoice.voiceroom;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

class VoiceRoomPresenter$30$1 implements RCVoiceRoomCallback {
    final VoiceRoomPresenter$30 this$1;

    VoiceRoomPresenter$30$1(VoiceRoomPresenter$30 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int i, String str) {
    }
}
