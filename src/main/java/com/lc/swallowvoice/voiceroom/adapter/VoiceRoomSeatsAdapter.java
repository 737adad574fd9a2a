/*
 * Shows the audience seats as plain TextViews. An occupied seat shows its user's name, or the user
 * id, with the gift count on a second line when it is positive. A locked seat shows a lock label,
 * and any other seat shows its number. refreshData copies the given list and redraws everything,
 * and each tap goes to the listener with the seat model and its current adapter position.
 */
package com.lc.swallowvoice.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;

import com.lc.swallowvoice.voiceroom.model.UiSeatModel;
import com.lc.swallowvoice.voiceroom.provider.UserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众麦位 (房主麦位之外): 名字, 收到礼物时下一行是礼物数
 */
public class VoiceRoomSeatsAdapter extends RecyclerView.Adapter<VoiceRoomSeatsAdapter.Holder> {

    private final Context context;
    private final OnClickVoiceRoomSeatsListener listener;
    /**
     * Replaced, not edited, by refreshData; getDate returns this same list.
     */
    private List<UiSeatModel> data = new ArrayList<>();
    private boolean isCreate;
    private String num;

    public interface OnClickVoiceRoomSeatsListener {
        void clickVoiceRoomSeats(UiSeatModel bean, int position);
    }

    public VoiceRoomSeatsAdapter(Context context, OnClickVoiceRoomSeatsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void refreshData(List<UiSeatModel> list) {
        // Copies the list, so later changes to the caller's list don't show until the next
        // refresh; a null list throws here.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<UiSeatModel> getDate() {
        return data;
    }

    public void setCrete(boolean isCreate) {
        this.isCreate = isCreate;
    }

    /** 骰子表情的点数 */
    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the seat indexes; they take effect only when stable ids are enabled on the
        // adapter.
        return data.get(position).getIndex();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UiSeatModel model = data.get(position);
        if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusUsing && !TextUtils.isEmpty(model.getUserId())) {
            // The text is set in the callback, only once the user info comes back; an empty name
            // falls back to the user id. For example, name Li with gift count 5 shows Li over 5,
            // and a count of 0 shows Li alone.
            UserProvider.provider().getAsyn(model.getUserId(), info ->
                    holder.text.setText((TextUtils.isEmpty(info.getName()) ? model.getUserId() : info.getName())
                            + (model.getGiftCount() > 0 ? "\n" + model.getGiftCount() : "")));
        } else if (model.getSeatStatus() == RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusLocking) {
            holder.text.setText("已锁定");
        } else {
            holder.text.setText(model.getIndex() + "号麦");
        }
        // The position is read at tap time, so it follows later inserts or moves;
        // LoveRoomSeatsAdapter reports the seat index instead.
        holder.text.setOnClickListener(v -> listener.clickVoiceRoomSeats(model, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
