/*
 * A base list adapter for a single item layout. It holds the items, inflates layoutId for every
 * row and passes each bound holder, item and position to the subclass's convert.
 */
package com.lc.swallowvoice.voiceroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表: 子类在 convert 里填每一项
 */
public abstract class RcySAdapter<T, H extends RcyHolder> extends RecyclerView.Adapter<RcyHolder> {

    protected final Context context;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public RcySAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(H holder, T item, int pos);

    /**
     * With refresh true the list is replaced; with false it is appended to. A null list adds
     * nothing, so a null refresh just empties the list. Every row is then redrawn.
     */
    public void setData(List<T> list, boolean refresh) {
        if (refresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RcyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RcyHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RcyHolder holder, int position) {
        // The cast to H is unchecked; the holder comes from onCreateViewHolder above.
        convert((H) holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
