/*
 * onStartCrop crops either one source into destinationUri or each path of dataSource into a new
 * file beside it. crop does the pixel work: it decodes bounds first, then a power-of-two
 * downscale, and then cuts the centred region. The fragment is answered at once through
 * onActivityResult, with the extras the picker reads. One exception from any image turns the whole
 * call into RESULT_CROP_ERROR carrying that exception.
 */
package com.lc.swallowvoice.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.CustomIntentKey;
import com.luck.picture.lib.engine.CropFileEngine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的裁剪引擎：按 aspectRatioX:aspectRatioY 从图片中央裁出最大区域，
 * 保存后把结果交回 PictureSelector（与裁剪页返回的结果格式相同）。
 * 没有可用的裁剪界面库，所以裁剪不经用户调整；circle（头像圆形框）只影响裁剪框的显示，这里不用。
 */
public class ImageFileCropEngine implements CropFileEngine {
    /**
     * 解码时长边不超过的像素
     */
    private static final int MAX_SIDE = 2048;

    /**
     * The two ratio parts; crop divides by both, so neither may be zero.
     */
    private final int aspectRatioX;
    private final int aspectRatioY;

    /**
     * circle is neither stored nor read.
     */
    public ImageFileCropEngine(boolean circle, int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Context context = fragment.requireContext();
        Intent data = new Intent();
        try {
            // Zero or one entries take the single-image path and write straight to destinationUri.
            // The uri, width, height and ratio go in separate extras.
            if (dataSource == null || dataSource.size() <= 1) {
                int[] size = crop(context, srcUri, destinationUri);
                data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
                data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
                // For example, a 1000×750 result gives 1.3333.
                data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) size[0] / size[1]);
            } else {
                // For several images, each goes to its own file in destinationUri's folder, and
                // all results travel as one JSON array string under EXTRA_OUTPUT.
                File dir = new File(destinationUri.getPath()).getParentFile();
                JSONArray array = new JSONArray();
                for (int i = 0; i < dataSource.size(); i++) {
                    String path = dataSource.get(i);
                    // Plain paths become file uris; content and file uris are used as they are.
                    Uri src = path.startsWith("content://") || path.startsWith("file://")
                            ? Uri.parse(path) : Uri.fromFile(new File(path));
                    // The loop index keeps names apart when the millisecond clock repeats within
                    // the loop.
                    File out = new File(dir, "CROP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    int[] size = crop(context, src, Uri.fromFile(out));
                    JSONObject object = new JSONObject();
                    object.put(CustomIntentKey.EXTRA_OUT_PUT_PATH, out.getAbsolutePath());
                    object.put(CustomIntentKey.EXTRA_IMAGE_WIDTH, size[0]);
                    object.put(CustomIntentKey.EXTRA_IMAGE_HEIGHT, size[1]);
                    object.put(CustomIntentKey.EXTRA_ASPECT_RATIO, (double) size[0] / size[1]);
                    array.put(object);
                }
                data.putExtra(MediaStore.EXTRA_OUTPUT, array.toString());
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(Crop.EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
        }
    }

    /**
     * 裁剪 src 写入 dest（JPEG），返回裁出的 {宽, 高}
     */
    private int[] crop(Context context, Uri src, Uri dest) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(src)) {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits: a 5000 px side needs 2 (2500 px),
        // still too big, then 4 (1250 px).
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap source;
        // The stream is opened again because the bounds pass consumed the first one.
        try (InputStream in = context.getContentResolver().openInputStream(src)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IllegalArgumentException("cannot decode " + src);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Tries full width first, with integer division. At 1:1, a 1000×750 bitmap needs a height
        // of 1000, which is too tall, so the region becomes 750×750. At 16:9 it needs 562, which
        // fits, so the region is 1000×562.
        int cropHeight = width * aspectRatioY / aspectRatioX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectRatioX / aspectRatioY;
        }
        // Offsets centre the region: 1000×750 cut to 750×750 starts at x 125, y 0.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        try (OutputStream out = context.getContentResolver().openOutputStream(dest)) {
            // Written as JPEG at quality 90 whatever the source format.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The size reported is that of the downscaled bitmap, not of the original file.
        return new int[]{cropWidth, cropHeight};
    }
}
