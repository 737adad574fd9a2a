/*
 * Offers the room owner two actions on an empty seat. The first item toggles the seat's lock
 * directly through the room engine; the second toggles its mic mute through the
 * SeatActionClickListener. setData must run before the dialog is created, because onCreateDialog
 * reads index, lockStatus and mute to build the labels and the actions.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lc.swallowvoice.voiceroom.inter.SeatActionClickListener;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

/**
 * 房主点空麦位: 锁定或解锁、闭麦或开麦
 */
public class EmptySeatFragment extends DialogFragment {

    private int index;
    private int lockStatus;
    private boolean mute;
    private SeatActionClickListener listener;

    /**
     * Stores the seat state that onCreateDialog later turns into labels and actions.
     */
    public void setData(int index, int lockStatus, boolean mute, SeatActionClickListener listener) {
        this.index = index;
        this.lockStatus = lockStatus;
        this.mute = mute;
        this.listener = listener;
    }

    public void setSeatActionClickListener(SeatActionClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "EmptySeatFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A lockStatus of 1 counts as locked, so item 0 offers unlock; any other value offers
        // lock. Item 0 must stay the lock entry because the click handler branches on which == 0.
        String[] items = {lockStatus == 1 ? "解锁座位" : "锁定座位", mute ? "开麦" : "闭麦"};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        // Sends the inverse lock state: lockStatus 1 gives false (unlock), and 0
                        // gives true (lock). The null callback means the result is not reported.
                        RCVoiceRoomEngine.getInstance().lockSeat(index, lockStatus != 1, null);
                    } else if (listener != null) {
                        // The user is null because the seat is empty. The call requests the
                        // opposite of the current mute, and the empty callback drops the result.
                        // Nothing happens when no listener has been set.
                        listener.clickMuteSeat(null, index, !mute, (result, msg) -> {
                        });
                    }
                })
                .create();
    }
}
