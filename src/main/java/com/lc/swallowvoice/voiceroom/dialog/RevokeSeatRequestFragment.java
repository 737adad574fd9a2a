/*
 * Lets a user withdraw a pending request to join a seat. The positive button calls
 * SeatActionClickListener.cancelRequestSeat, and the negative button just closes.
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

/**
 * 撤回上麦申请
 */
public class RevokeSeatRequestFragment extends DialogFragment {

    private SeatActionClickListener listener;

    /**
     * Must be called before the positive button is tapped, because that handler uses the listener
     * without a null check.
     */
    public void setSeatActionClickListener(SeatActionClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "RevokeSeatRequestFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cancel callback is empty, so the outcome is not shown here. The null negative
        // listener only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage("已申请连线，等待房主接受")
                .setPositiveButton("撤回连线申请", (d, w) -> listener.cancelRequestSeat((result, msg) -> {
                }))
                .setNegativeButton("取消", null)
                .create();
    }
}
