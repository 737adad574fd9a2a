/*
 * Shows a full-screen black pager with one image per address from the "imgs" extra, each loaded
 * with Glide through ImageUtils.getImageUrl. Tapping any image closes the screen. The adapter
 * builds and removes pages as the user swipes, and each page's ImageView is also its key.
 */
package com.lc.swallowvoice.image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lc.swallowvoice.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 图片浏览：extra "imgs" 为图片地址列表，"position" 为先显示的下标；点击图片关闭
 */
public class ImageBrowseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount returns 0.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        // A final copy is needed because imgs is reassigned and the anonymous adapter can only
        // capture effectively final locals.
        final ArrayList<String> urls = imgs;
        ViewPager viewPager = new ViewPager(this);
        // Views keep their saved state only when they have an id, so the pager built in code is
        // given one.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Holds because instantiateItem returns the page's view itself as its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(ImageBrowseActivity.this).load(ImageUtils.getImageUrl(urls.get(position))).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        // Set after the adapter so the pages exist; with no "position" extra the pager starts at
        // 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
