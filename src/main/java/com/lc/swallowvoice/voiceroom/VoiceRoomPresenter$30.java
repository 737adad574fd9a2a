package com.lc.swallowvoice.voiceroom;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.dialog.InviteSeatDialog;
import com.lc.swallowvoice.voiceroom.manager.PKManager;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;
import com.lc.swallowvoice.voiceroom.utils.UIKit;

class VoiceRoomPresenter$30 implements InviteSeatDialog.OnInviteSeatDialogClick {
    final VoiceRoomPresenter this$0;
    final User val$user;

    VoiceRoomPresenter$30(VoiceRoomPresenter presenter, User user) {
        this.this$0 = presenter;
        this.val$user = user;
    }

    @Override
    public void OnClicker(int i) {
        RCChatroomDM rCChatroomDM = new RCChatroomDM();
        rCChatroomDM.setSeat_index("" + i);
        rCChatroomDM.setMsg_name("PickUserSeatIndex");
        this.this$0.sendMessage(rCChatroomDM);

        new Thread(() -> {
            try {
                Thread.sleep(3000);
                UIKit.runOnUiThread(() -> {
                    if (PKManager.get().getPkState().enableAction()) {
                        RCVoiceRoomEngine.getInstance().pickUserToSeat(val$user.getId(), new VoiceRoomPresenter$30$1(VoiceRoomPresenter$30.this));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
