/*
 * Shows room settings as a plain AlertDialog list: show stores the given list and opens the
 * fragment under a fixed tag, then onCreateDialog builds one row per entry from each LiveData's
 * current BaseFun text and passes a tapped row's LiveData and position to the listener.
 */
package com.lc.swallowvoice.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.lc.swallowvoice.voiceroom.inter.IFun;
import com.lc.swallowvoice.voiceroom.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间设置: 一项功能一行, 点击交给房间
 */
public class RoomSettingFragment extends DialogFragment {

    private final OnItemClickListener<MutableLiveData<IFun.BaseFun>> listener;
    /**
     * Starts empty, so a dialog opened without show(manager, funList) has no rows.
     */
    private List<MutableLiveData<IFun.BaseFun>> funList = new ArrayList<>();

    public RoomSettingFragment() {
        this(null);
    }

    public RoomSettingFragment(OnItemClickListener<MutableLiveData<IFun.BaseFun>> listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, List<MutableLiveData<IFun.BaseFun>> funList) {
        this.funList = funList;
        show(manager, "RoomSettingFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = new String[funList.size()];
        for (int i = 0; i < funList.size(); i++) {
            // Each value is read once when the dialog is built, so later changes to a LiveData do
            // not change an open dialog's text.
            items[i] = funList.get(i).getValue().getText();
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (d, which) -> listener.clickItem(funList.get(which), which))
                .create();
    }
}
