/*
 * Seat management actions: invite, accept, reject, cancel, kick, mute and switch seats; each one
 * reports a Boolean outcome and a message through ClickCallback.
 */
package com.lc.swallowvoice.voiceroom.inter;

import com.lc.swallowvoice.voiceroom.bean.User;

/**
 * 麦位操作
 */
public interface SeatActionClickListener {

    void clickInviteSeat(int index, User user, ClickCallback<Boolean> callback);

    void acceptRequestSeat(String userId, ClickCallback<Boolean> callback);

    void rejectRequestSeat(String userId, ClickCallback<Boolean> callback);

    void cancelRequestSeat(ClickCallback<Boolean> callback);

    void cancelInvitation(String userId, ClickCallback<Boolean> callback);

    void clickKickSeat(User user, ClickCallback<Boolean> callback);

    /**
     * isMute chooses between muting and unmuting the seat at index.
     */
    void clickMuteSeat(User user, int index, boolean isMute, ClickCallback<Boolean> callback);

    void switchToSeat(int seat, ClickCallback<Boolean> callback);
}
