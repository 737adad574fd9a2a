/*
 * Shows a full-screen camera preview, passes detected face rectangles to an overlay view and
 * prompts the user by face width until a face of suitable size appears. It then grabs the current
 * preview frame once, writes it as a JPEG under the public Pictures folder, posts the file path on
 * the EventBus and finishes. CameraHelper is created only once camera permission is held, either
 * in onCreate or after the permission result, and is released in onDestroy.
 */
package com.lc.swallowvoice.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.eventbus.FileEvent;
import com.lc.swallowvoice.sfce.CameraHelper;
import com.lc.swallowvoice.sfce.CustomTextureView;
import com.lc.swallowvoice.sfce.ScanFaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceActivity extends AppCompatActivity implements CameraHelper.FaceDetectListener {

    private static final String TAG = " ";
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    private CustomTextureView mTextureView;
    private ScanFaceView mScanFaceView;
    private CameraHelper mCameraHelper;
    /**
     * Guards the one-time save: it is set to false right before the first save, so later
     * detections never save again.
     */
    private boolean isFirst = true;
    private File currentFile;
    /**
     * Keeps the last captured frame; once set it stays non-null across later callbacks.
     */
    private Bitmap bitmap = null;
    private TextView tv_tvs;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mTextureView = findViewById(R.id.textureView);
        mScanFaceView = findViewById(R.id.scanfaceView);
        tv_tvs = findViewById(R.id.tv_tvs);
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED == ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA));
        if (hasPermission) {
            mCameraHelper = new CameraHelper( this,mTextureView);
            // Registering this activity as listener is what makes CameraHelper call onFaceDetect.
            mCameraHelper.setFaceDetectListener( this );
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in onCreate; the null check avoids building a second
        // helper. If permission is denied no helper exists, so there is no preview or detection.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCameraHelper == null) {
            mCameraHelper = new CameraHelper( this,mTextureView);
            mCameraHelper.setFaceDetectListener( this );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放camera, 释放具体实现看CameraHelper
        if (mCameraHelper != null) {
            // Camera is released before its thread, as CameraHelper requires per the comment
            // above.
            mCameraHelper.releaseCamera();
            mCameraHelper.releaseThread();
        }
    }

    @Override
    public void onFaceDetect(List<RectF> faces) {
        // 将人脸边框数据传递给ScanFaceView
        mScanFaceView.setFaces(faces);
        try {
            if (faces.size() > 0) {
                if (faces == null || faces.get(0) == null) {
                    return;
                }
                if (faces.get(0) != null) {
                    // Only the first rectangle is judged, by width alone: above 600 says move
                    // back, below 300 says move closer, otherwise it asks for a slight head turn.
                    // For example, width 450 shows the head-turn hint.
                    if (faces.get(0).width() > 600) {
                        tv_tvs.setText("太近了，离得远点");
                    } else if (faces.get(0).width() < 300) {
                        tv_tvs.setText("太远了，离得近点");
                    } else {
                        tv_tvs.setText("如未识别左右轻微转头");
                    }
                }
                // The capture window is stricter than the hint ranges. Width must be strictly
                // between 300 and 500 and height between 300 and 600. A width of 550 shows the
                // head-turn hint but captures nothing, and a width of exactly 300 captures nothing
                // either.
                if (faces.get(0).width() > 300 && faces.get(0).width() < 500 && faces.get(0).height() > 300 && faces.get(0).height() < 600) {
                    //人脸数据
                    bitmap = getFrameAsBitmap();
                }
                if (bitmap != null && isFirst) {
                    isFirst = false;
                    saveImageToGallery(getApplication(), bitmap);
                }
            }
        } catch (Exception e) {
            // Any exception during prompting, capture or saving is only printed, so detection
            // keeps running.
            e.printStackTrace();
            e.fillInStackTrace();
        }
    }

    public Bitmap getFrameAsBitmap() {
        // Takes the texture's current contents and redraws them onto a fresh ARGB_8888 bitmap of
        // the same size.
        Bitmap cachebmp = mTextureView.getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(cachebmp.getWidth(), cachebmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(cachebmp, 0, 0, paint);
        return bitmap;
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // The subfolder name comes from the application singleton; mkdirs also creates missing
        // parent folders.
        File appDir = new File(externalFilesDir, MyApplication.INSTANCE.getImageCacheFodler());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // A millisecond timestamp names the file, so repeated captures get distinct names.
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Written at full JPEG quality. A write failure is only printed; the media scan and
            // event below still run with the path.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
        // Subscribers receive the saved path. Finishing then closes the activity, and onDestroy
        // releases the camera.
        EventBus.getDefault().post(new FileEvent(currentFile.getPath()));
        finish();
    }
}
