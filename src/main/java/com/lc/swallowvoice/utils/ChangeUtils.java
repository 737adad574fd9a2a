/*
 * Static helpers that recolour views: text colour, the fill or stroke of a GradientDrawable
 * background, ImageView colour filters and a plain background colour. The int overloads treat
 * their argument as a colour resource id and resolve it through the view's Resources. The String
 * overloads parse it with Color.parseColor, which throws IllegalArgumentException for strings it
 * does not recognise.
 */
package com.lc.swallowvoice.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.swallowvoice.R;

public class ChangeUtils {
    public static void setTextColor(TextView tv, int color) {
        tv.setTextColor(tv.getResources().getColor(color));
    }

    public static void setTextColor(TextView tv, String color) {
        tv.setTextColor(Color.parseColor(color));
    }

    /**
     * The background must be a GradientDrawable, such as one inflated from a shape drawable; any
     * other type fails this cast with ClassCastException.
     */
    public static void setViewColor(View tv, int color) {
        ((GradientDrawable) tv.getBackground()).setColor(tv.getResources().getColor(color));
    }

    public static void setViewColor(View tv, String color) {
        ((GradientDrawable) tv.getBackground()).setColor(Color.parseColor(color));
    }

    /**
     * The width is passed to setStroke unconverted, and setStroke reads it as pixels.
     */
    public static void setStrokeColor(View tv, int dp, int color) {
        ((GradientDrawable) tv.getBackground()).setStroke(dp, tv.getResources().getColor(color));
    }


    public static void setImageColor(ImageView imageView, int color) {
        imageView.setColorFilter(imageView.getResources().getColor(color));
    }

    /**
     * setColorFilter with a single colour tints the image in SRC_ATOP mode.
     */
    public static void setImageColor(ImageView imageView, String color) {
        imageView.setColorFilter(Color.parseColor(color));
    }
    /**
     * The mode controls how the colour is combined with the image pixels; for example, SRC_IN
     * keeps only the image's alpha shape.
     */
    public static void setImageColor(ImageView imageView, String color, PorterDuff.Mode mode) {
        imageView.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color),mode));
    }

    /**
     * Unlike setImageColor(int), this int is applied directly as an ARGB colour, not looked up as
     * a resource id.
     */
    public static void setImageColorGray(ImageView imageView, int unSelectGray) {
        imageView.setColorFilter(unSelectGray);
    }

    public static void setImageColorDefeault(ImageView imageView, String color) {
        imageView.setColorFilter(Color.parseColor(color));
    }
    /**
     * 设置view的背景颜色
     * @param view
     */
    public static void setViewBackground(View view) {
        view.setBackgroundColor(view.getResources().getColor(R.color.main_color));
    }

    /**
     * Stroke and fill get the same colour, so the border merges into the fill.
     */
    public static void setstrokeAndBackground(View tv, int color, int dp) {
        ((GradientDrawable) tv.getBackground()).setStroke(dp, tv.getResources().getColor(color));

        ((GradientDrawable) tv.getBackground()).setColor(tv.getResources().getColor(color));
    }

    /**
     * Passing null removes any colour filter, so the image shows its own colours again.
     */
    public static void setImageColorNull(ImageView imageView){
        imageView.setColorFilter(null);
    }
}
