/*
 * Banner adapter that shows each BannerItem as a center-cropped ImageView filling the page, loaded
 * from the item's cover image. Holders are plain ImageViews built in code with no layout file, and
 * binding passes the resolved image URL to GlideLoader.
 */
package com.lc.swallowvoice.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.bean_entity.BannerItem;
import com.lc.swallowvoice.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

/**
 * 首页 banner 网络图片
 */
public class ImageNetAdapter extends BannerAdapter<BannerItem, ImageNetAdapter.ImageHolder> {
    /**
     * The context given to the constructor is the one used for image loading, not the holder's
     * context.
     */
    private Context context;

    public ImageNetAdapter(Context context, List<BannerItem> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT on both sides makes each image fill the whole banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page without stretching and cuts off whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int size) {
        // cover_image goes through ImageUtils.getImageUrl before loading, so the item can hold a
        // value that is not yet a full URL.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(data.cover_image), holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
