/*
 * Backs a grid of picked images and videos. It keeps its own copy of the media, shows one tile per
 * item, and adds a trailing add tile while fewer than selectMax items are held. Tapping an item
 * reports its position, and tapping the add tile calls openPicture. The delete icon removes the
 * item here and animates the change. getData exposes the held list itself, so edits made through
 * it need a notify call from the caller.
 */
package com.lc.swallowvoice.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.swallowvoice.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片/视频的宫格：已选的图片在前，未选满时最后一格是添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    /**
     * Filled from the constructor's list, so later changes to the caller's list do not reach it.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Tile limit: once 9 items are held the add tile disappears. Changing it does not notify the
     * adapter.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        /**
         * 点击已选的图片
         */
        void onItemClick(View v, int position);

        /**
         * 点击添加按钮
         */
        void openPicture();
    }

    public GridImageAdapter(Context context, List<LocalMedia> result) {
        this.mInflater = LayoutInflater.from(context);
        this.list.addAll(result);
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Positions out of range are ignored, and no notify call is made.
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra tile for the add button until the limit is reached: 3 items with a limit of 9
        // give 4 tiles, and 9 items give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item is the add tile. When the grid is full no
        // position reaches list.size(), so there is none.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ic_add_image);
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout.
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.tvDuration.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.openPicture();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.mIvDel.setVisibility(View.VISIBLE);
        holder.mIvDel.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions shift later items;
            // NO_POSITION or a stale index does nothing.
            int index = holder.getAbsoluteAdapterPosition();
            if (index != RecyclerView.NO_POSITION && list.size() > index) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the tiles after the removed one so their positions and the add tile
                // match the shorter list.
                notifyItemRangeChanged(index, list.size());
            }
        });
        // Videos show their duration as formatted by DateUtils, and images hide the label.
        if (PictureMimeType.isHasVideo(media.getMimeType())) {
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        } else {
            holder.tvDuration.setVisibility(View.GONE);
        }
        Glide.with(holder.itemView.getContext()).load(media.getAvailablePath()).centerCrop().into(holder.mImg);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
