/*
 * A list item holder that finds child views by id for the caller.
 */
package com.lc.swallowvoice.voiceroom.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项: 按 id 取控件
 */
public class RcyHolder extends RecyclerView.ViewHolder {

    public RcyHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails only where the result is
        // used.
        return (T) itemView.findViewById(id);
    }
}
