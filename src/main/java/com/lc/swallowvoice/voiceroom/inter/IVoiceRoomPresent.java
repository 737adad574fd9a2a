/*
 * Presenter contract for the room screen: it holds the current room bean, sets up listeners for a
 * room id and handles seat entry for viewers and the owner; showPickReceivedDialog defaults to
 * doing nothing, so implementations need not override it.
 */
package com.lc.swallowvoice.voiceroom.inter;

import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;

public interface IVoiceRoomPresent {

    void setCurrentRoom(VoiceRoomBean roomBean);

    VoiceRoomBean getmVoiceRoomBean();

    void initListener(String roomId);

    void enterSeatViewer(int index);

    void enterSeatOwner(UiSeatModel uiSeatModel);

    void onNetworkStatus(int rxQuality);

    /** 被邀请上麦 */
    default void showPickReceivedDialog(boolean isRoomOwner, String userId, int index) {
    }
}
