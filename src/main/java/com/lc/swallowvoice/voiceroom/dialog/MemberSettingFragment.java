/*
 * Builds a member card on the fly for the tapped member: a name, a profile button and an @ button.
 * When the viewer owns the room and the member is someone else, it adds seat, admin, mute and kick
 * actions. The caller sets the seat state (setMemberIsOnSeat, setSeatPosition, setMute) and then
 * calls show(manager, member, ...), which stores the member that onCreateDialog reads. Every
 * action goes to the OnMemberSettingClickListener, and results come back as toasts.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.bean.Member;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.inter.ClickCallback;
import com.lc.swallowvoice.voiceroom.inter.SeatActionClickListener;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;

/**
 * 用户卡片: 主页、@TA; 房主还可邀请上麦、抱下麦、禁言、踢出房间、设为管理
 */
public class MemberSettingFragment extends DialogFragment {

    private final RoomOwnerType roomOwnerType;
    private final OnMemberSettingClickListener listener;
    private Member member;
    private boolean isOnSeat;
    /**
     * -1 means no seat position has been set. It is passed to clickMuteSeat as is.
     */
    private int seatPosition = -1;
    private boolean mute;

    /**
     * Extends the seat actions with member-level actions. The owner actions report back through a
     * ClickCallback.
     */
    public interface OnMemberSettingClickListener extends SeatActionClickListener {
        void clickUser(User user);

        void clickSendGift(User user);

        void clickSettingAdmin(User user, ClickCallback<Boolean> callback);

        void clickTA(User user);

        void clickFollow(boolean following, RCFollowMsg followMsg);

        void clickKickRoom(User user, ClickCallback<Boolean> callback);

        void clickRoomBan(User user, ClickCallback<Boolean> callback);
    }

    public MemberSettingFragment(RoomOwnerType roomOwnerType, OnMemberSettingClickListener listener) {
        this.roomOwnerType = roomOwnerType;
        this.listener = listener;
    }

    public void setMemberIsOnSeat(boolean isOnSeat) {
        this.isOnSeat = isOnSeat;
    }

    public void setSeatPosition(int seatPosition) {
        this.seatPosition = seatPosition;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * member must be set here before show, because onCreateDialog reads it without a null check.
     */
    public void show(FragmentManager manager, Member member, String createUserId) {
        this.member = member;
        show(manager, "MemberSettingFragment");
    }

    /**
     * Creates a button, gives it the given id so it can be found later, and adds it to the layout
     * in call order.
     */
    private Button button(LinearLayout layout, int id, String text, View.OnClickListener click) {
        Button button = new Button(requireContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(click);
        layout.addView(button);
        return button;
    }

    /**
     * Shared result callback for the action buttons. It shows the message only when one is given,
     * so empty success texts stay silent.
     */
    private final ClickCallback<Boolean> toast = (result, msg) -> {
        if (!TextUtils.isEmpty(msg)) {
            MToast.show(msg);
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(requireContext());
        name.setId(R.id.tv_member_card_name);
        name.setText(member.getUserName());
        layout.addView(name);
        // One User is built per dialog and shared by all button handlers.
        User user = member.toUser();
        button(layout, R.id.btn_member_card_home, "主页", v -> {
            dismiss();
            listener.clickUser(user);
        });
        button(layout, R.id.btn_member_card_at, "@TA", v -> {
            dismiss();
            listener.clickTA(user);
        });
        // Same owner test as the room menu: one of the three *_OWNER room types.
        boolean isOwner = roomOwnerType == RoomOwnerType.PERSONAL_OWNER || roomOwnerType == RoomOwnerType.VOICE_OWNER
                || roomOwnerType == RoomOwnerType.LOVE_OWNER;
        // Owner actions are hidden on the viewer's own card.
        if (isOwner && !TextUtils.equals(member.getUserId(), UserManager.get().getId())) {
            // A seated member gets kick-from-seat and mute toggle; an unseated one gets invite.
            if (isOnSeat) {
                button(layout, R.id.btn_member_card_kick_seat, "抱下麦", v -> {
                    dismiss();
                    listener.clickKickSeat(user, toast);
                });
                button(layout, R.id.btn_member_card_mute_seat, mute ? "开麦" : "闭麦", v -> {
                    dismiss();
                    // Requests the opposite of the mute flag set by setMute, for the stored
                    // seatPosition.
                    listener.clickMuteSeat(user, seatPosition, !mute, toast);
                });
            } else {
                button(layout, R.id.btn_member_card_invite, "邀请上麦", v -> {
                    dismiss();
                    // -1 is passed as the seat index, unlike the invite list, which passes a
                    // chosen seat.
                    listener.clickInviteSeat(-1, user, toast);
                });
            }
            // These three buttons leave the card open, unlike the seat buttons above, which
            // dismiss first.
            button(layout, R.id.btn_member_card_admin, "设为管理", v -> listener.clickSettingAdmin(user, toast));
            button(layout, R.id.btn_member_card_ban, "禁言", v -> listener.clickRoomBan(user, toast));
            button(layout, R.id.btn_member_card_kick_room, "踢出房间", v -> listener.clickKickRoom(user, toast));
        }
        return new AlertDialog.Builder(requireContext()).setView(layout).create();
    }
}
