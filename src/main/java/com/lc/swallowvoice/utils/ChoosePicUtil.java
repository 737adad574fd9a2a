/*
 * Picks and crops images through other apps. choosePic opens a content picker. getImageUri turns
 * the Uri from the returned Intent into a file path where it can, then back into a Uri that can be
 * shared. cropImg starts the system crop action, taking its output size and aspect ratio from a
 * PickParams. Results arrive in the calling Activity's onActivityResult under whatever request
 * code was passed in. A singleton keeps the PickParams set by buildPickParams, so those values
 * apply to every later crop until they are replaced.
 */
package com.lc.swallowvoice.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class ChoosePicUtil {
    public static final int CODE_CAMERA_CROP_1_1_REQUEST = 3;
    public static final int CODE_CAMERA_CROP_9_16_REQUEST = 4;
    public static final int CHOOSE_BG_PICTURE_CODE = 1;
    public static final int CHOOSE_COVER_PICTURE_CODE = 2;

    private static ChoosePicUtil mInstance;

    /**
     * Created on the first call; every later call returns the same instance, so stored PickParams
     * carry over between callers.
     */
    public static ChoosePicUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ChoosePicUtil();
        }
        return mInstance;
    }

    private PickParams mPickParams;

    /**
     * Returns this so a crop can be chained; passing null makes cropImg fall back to the defaults.
     */
    public ChoosePicUtil buildPickParams(PickParams pickParams) {
        mPickParams = pickParams;
        return this;
    }


    public void cropImg(Context mContext, Uri inputUri, Uri outputUri, int requestCode) {

        Intent intent = new Intent("com.android.camera.action.CROP"); //打开系统自带的裁剪图片的intent
        // From Android 7.0 on, a FileProvider content Uri has to be granted explicitly, so the
        // crop app gets read access to inputUri and write access to outputUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //在Android 7.0以上的版本，需要添加临时授权，因为在Android7.0中对共享文件读写权限进行了限制，我们无法使用Uri FIle://访问文件，只能用FileProvider这个方法将File转化成Uri，步骤如下：
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //设置允许目标应用临时对uri执行ContentProvider(内容提供者)的操作
        }
        intent.setDataAndType(inputUri, "image/*"); //设置要操作的文件
        intent.putExtra("crop", "true");  //允许裁剪
        //以下设置裁剪图片的大小
        if(mPickParams==null){
            mPickParams=new PickParams();
        }
        intent.putExtra("aspectX", mPickParams.aspectX);//x方向的比例
        intent.putExtra("aspectY", mPickParams.aspectY);//设置裁剪框Y轴的缩放比例
        intent.putExtra("outputX", mPickParams.outputX); //设置图片输出格式的尺寸
        intent.putExtra("outputY", mPickParams.outputY);
        // With return-data false, the crop app writes the result to outputUri instead of returning
        // a bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);  //黑色区域
        intent.putExtra("scaleUpIfNeeded", true);//黑色区域
        //保存图片至本地.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // When the Context is not an Activity, nothing is started and no result will arrive.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode); //以请求码requestCode启动系统裁剪图片的Activity
        }
    }

    public void choosePic(Context mContext, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");//相片类型
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Example: a media document with id "image:42" splits to "42", giving the selection "_id=42"
     * against external images; the DATA path found there is then wrapped in a new Uri.
     */
    public static Uri getImageUri(Context mContext, Intent intent) {
        Uri uriImg = intent.getData();
        String imagePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (DocumentsContract.isDocumentUri(mContext, uriImg)) {
                String docId = DocumentsContract.getDocumentId(uriImg);
                if ("com.android.providers.media.documents".equals(uriImg.getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uriImg.getAuthority())) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        imagePath = getImagePath(mContext, contentUri, null);
                    } catch (NumberFormatException e) {
                        // a non-numeric id (raw:, msf:): the document uri itself is returned below
                    }
                }
            } else if ("content".equalsIgnoreCase(uriImg.getScheme())) {
                imagePath = getImagePath(mContext, uriImg, null);
            } else if ("file".equalsIgnoreCase(uriImg.getScheme())) {
                imagePath = uriImg.getPath();
            }
        } else {
            imagePath = getImagePath(mContext, intent.getData(), null);
        }
        // When no path was found (another authority, no matching row or a non-numeric downloads
        // id), the Uri from the Intent is returned unchanged.
        if (imagePath == null) {
            return uriImg;
        }
        File file = new File(imagePath);
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(mContext, "io.liuliu.music.fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows; the cursor is closed in both cases.
     */
    private static String getImagePath(Context mContext, Uri uri, String selection) {
        String path = null;
        Cursor cursor = mContext.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }


    /**
     * Sets the crop's output size in pixels and its frame ratio; each setter returns this, so new
     * PickParams().setAspectX(9).setAspectY(16) sets a 9:16 frame. cropImg reads these fields
     * directly.
     */
    public static class PickParams {
        private int outputX = 300;
        private int outputY = 300;
        private int aspectX = 1;
        private int aspectY = 1;

        public int getOutputX() {
            return outputX;
        }

        public PickParams setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public int getOutputY() {
            return outputY;
        }

        public PickParams setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        public int getAspectX() {
            return aspectX;
        }

        public PickParams setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public int getAspectY() {
            return aspectY;
        }

        public PickParams setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }
    }
}
