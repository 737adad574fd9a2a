/*
 * Singleton that loads images into ImageViews with Glide, using placeholder and error images set
 * through init.
 */
package com.fenrilio.helper.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    private int placeholder;

    private int error;

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param placeholder 加载中的默认图
     * @param error       加载失败的默认图
     */
    public void init(int placeholder, int error) {
        this.placeholder = placeholder;
        this.error = error;
    }

    public void load(Context context, Object model, ImageView imageView) {
        load(context, model, imageView, placeholder);
    }

    public void load(Context context, Object model, ImageView imageView, int placeholder) {
        // The error image is the placeholder when that is non-zero, and init's error otherwise.
        // With init(5, 7), the three-argument load uses 5 for both, and load(..., 0) falls back to
        // 7 for errors.
        Glide.with(context).load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder == 0 ? error : placeholder))
                .into(imageView);
    }

    /**
     * 加载资源gif
     */
    public void loadImgGifId(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
