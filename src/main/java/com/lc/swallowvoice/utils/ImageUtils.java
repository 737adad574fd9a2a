/*
 * Builds full image URLs from server paths and toggles a grayscale filter on an ImageView.
 * Absolute http and https URLs pass through unchanged; every other path is prefixed with
 * ApiConn.IMAGE_URL.
 */
package com.lc.swallowvoice.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.lc.swallowvoice.api.ApiConn;

/**
 * 图片地址与显示
 */
public class ImageUtils {

    /**
     * 服务端返回的相对路径补全为完整地址；完整地址原样返回
     */
    public static String getImageUrl(String path) {
        if (TextUtil.isNull(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Exactly one slash joins the two parts: "a/b.png" and "/a/b.png" both become IMAGE_URL +
        // "/a/b.png".
        return ApiConn.IMAGE_URL + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * light 为 true 时正常显示，为 false 时显示为灰色
     */
    public static void setImageGray(ImageView imageView, boolean light) {
        if (light) {
            imageView.setColorFilter(null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every pixel gray. Passing null in the light case removes any
            // color filter, including one that was set elsewhere.
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }
}
