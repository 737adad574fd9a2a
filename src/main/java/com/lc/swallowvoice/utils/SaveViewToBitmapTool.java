/*
 * Renders a View into a Bitmap at an exact pixel size and saves it as a PNG under the app folder
 * on external storage. saveBitmap finds or creates that folder, captures the view through
 * getViewBitmap at its measured size, and writes one fixed file name, so each save replaces the
 * previous image.
 */
package com.lc.swallowvoice.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.lc.swallowvoice.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Explain：根据View 生成二维码图片并保存
 */


public class SaveViewToBitmapTool {

    /**
     * Returns a new instance on every call; the class keeps no state between calls.
     */
    public static SaveViewToBitmapTool getInstans(){

        SaveViewToBitmapTool saveViewToBitmapTool = new SaveViewToBitmapTool();
        return saveViewToBitmapTool;
    }

    // view转bitmap
    public Bitmap getViewBitmap(View v, int w, int h) {
        Bitmap bmp = null;
        if (v != null) {
            // Focus and pressed state are cleared so no highlight appears in the captured image.
            v.clearFocus();
            v.setPressed(false);

            boolean willNotCache = v.willNotCacheDrawing();
            v.setWillNotCacheDrawing(false);

            // Reset the drawing cache background color to fully transparent
            int color = v.getDrawingCacheBackgroundColor();
            v.setDrawingCacheBackgroundColor(0);
            float alpha = v.getAlpha();
            v.setAlpha(1.0f);

            // A cache built earlier with a non-transparent background is discarded so it is
            // rebuilt with the transparent one set above.
            if (color != 0) {
                v.destroyDrawingCache();
            }
            // Measures and lays out the view at exactly w by h pixels from the origin, so the
            // bitmap has that size whatever the parent layout gave the view.
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            v.buildDrawingCache();
            Bitmap cacheBitmap = v.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + v + ")", new RuntimeException());
                return null;
            }
            bmp = Bitmap.createBitmap(cacheBitmap);
        }

        return bmp;
    }

    /**
     * 应用图片保存目录
     *
     */
    public static String getAppFodler(){
        String rootDir= Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+ MyApplication.FILE_PATH;
        return rootDir;
    }

    public void saveBitmap(View v){

        File picFolder=new File(getAppFodler());
        if (!new File(getAppFodler()).exists()){
            picFolder.mkdirs();
        }
        File mBitmapFile=new File(getAppFodler(),"我的二维码."+"png");
        try {
            // A view that has not been measured yet reports 0 by 0, the drawing cache then comes
            // back null, and the method returns without writing a file or showing the toast.
            Bitmap mBitmap=getViewBitmap(v, v.getMeasuredWidth(), v.getMeasuredHeight());
            if (mBitmap==null){
                return;
            }
            FileOutputStream mFileOutputStream=new FileOutputStream(mBitmapFile);
            // PNG compression is lossless, so the quality value 100 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG,
                    100,mFileOutputStream);
            mFileOutputStream.flush();
            mFileOutputStream.close();
            MToast.show("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
