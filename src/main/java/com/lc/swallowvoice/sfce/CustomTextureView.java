/*
 * A TextureView with only the two standard constructors, so it can be created in code or inflated
 * from XML as the camera preview surface.
 */
package com.lc.swallowvoice.sfce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 人脸识别的相机预览
 */
public class CustomTextureView extends TextureView {

    public CustomTextureView(Context context) {
        super(context);
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
