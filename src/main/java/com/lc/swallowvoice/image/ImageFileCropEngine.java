package com.lc.swallowvoice.image;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * PictureSelector 的裁剪引擎，用 uCrop 裁剪
 */
public class ImageFileCropEngine implements CropFileEngine {
    private final boolean circle;
    private final int aspectRatioX;
    private final int aspectRatioY;

    /**
     * @param circle       是否显示圆形裁剪框（头像）
     * @param aspectRatioX 裁剪宽高比的宽
     * @param aspectRatioY 裁剪宽高比的高
     */
    public ImageFileCropEngine(boolean circle, int aspectRatioX, int aspectRatioY) {
        this.circle = circle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(circle);
        options.setShowCropFrame(!circle);
        options.setShowCropGrid(false);
        options.withAspectRatio(aspectRatioX, aspectRatioY);
        options.setHideBottomControls(true);
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
