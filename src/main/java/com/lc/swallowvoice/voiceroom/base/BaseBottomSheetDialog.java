/*
 * Base for bottom sheets: the constructor fixes the layout, onCreateView inflates it, and
 * onViewCreated calls initView and then initListener. Clicks land in an empty onClick that
 * subclasses override.
 */
package com.lc.swallowvoice.voiceroom.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹出的面板: 布局由子类给出, 创建后 initView, initListener
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private final int layoutId;

    public BaseBottomSheetDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void initView();

    public void initListener() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    public void show(FragmentManager manager) {
        // Uses the concrete class's simple name as the fragment tag, so each subclass gets its own
        // tag.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
    }
}
