/*
 * Shows the current user's own seat menu, titled with their nickname. Seats above index 0 get a
 * leave-seat item, and seat 0 only shows a label.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.model.MyRoomModel;
import com.lc.swallowvoice.voiceroom.model.UiSeatModel;

/**
 * 点自己的麦位: 下麦 (房主不能下麦)
 */
public class SelfSettingFragment extends DialogFragment {

    private final UiSeatModel seatModel;
    private final String roomId;
    private final MyRoomModel roomModel;
    private final User user;

    /**
     * seatModel and user are read in onCreateDialog, so both must be non-null.
     */
    public SelfSettingFragment(UiSeatModel seatModel, String roomId, MyRoomModel roomModel, User user) {
        this.seatModel = seatModel;
        this.roomId = roomId;
        this.roomModel = roomModel;
        this.user = user;
    }

    public void show(FragmentManager manager) {
        // Tagging by runtime class name gives each subclass its own fragment tag.
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(user.getNickname());
        // Index 0 is treated as the owner's seat and offers no leave option; any index above 0 can
        // leave.
        if (seatModel.getIndex() > 0) {
            // Leaves through the room engine with a null callback, so success and failure are not
            // reported.
            builder.setItems(new String[]{"下麦"}, (d, which) -> RCVoiceRoomEngine.getInstance().leaveSeat(null));
        } else {
            builder.setMessage("房主麦位");
        }
        return builder.create();
    }
}
