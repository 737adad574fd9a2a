/*
 * Runs the front camera preview on a CustomTextureView and reports detected faces: opening, face
 * callbacks and release happen on a private HandlerThread, each face rectangle is mapped by a
 * matrix from sensor space to view pixels, and the resulting list is posted to the listener on the
 * UI thread. Destroying the surface releases the camera; releaseThread releases it and then stops
 * the thread.
 */
package com.lc.swallowvoice.sfce;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * 前置摄像头预览 (在 CustomTextureView 上) 与人脸检测: 识别到的人脸框换算成预览上的坐标交给 FaceDetectListener
 */
public class CameraHelper implements TextureView.SurfaceTextureListener, Camera.FaceDetectionListener {

    public interface FaceDetectListener {
        void onFaceDetect(List<RectF> faces);
    }

    private final Activity activity;
    private final CustomTextureView textureView;
    private final HandlerThread thread = new HandlerThread("camera");
    private final Handler handler;
    private final Matrix matrix = new Matrix();
    private Camera camera;
    private FaceDetectListener listener;

    public CameraHelper(Activity activity, CustomTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        // The thread must be started before getLooper, or the handler has no looper to bind to.
        thread.start();
        handler = new Handler(thread.getLooper());
        // A texture that is already available fires no callback for the listener set below, so the
        // camera is opened directly in that case.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
        textureView.setSurfaceTextureListener(this);
    }

    public void setFaceDetectListener(FaceDetectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        handler.post(() -> openCamera(surface, width, height));
    }

    private void openCamera(SurfaceTexture surface, int width, int height) {
        try {
            int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Stays 0 when no front camera is found, so the first camera is used instead.
            int id = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            // Fixed at 90 degrees whatever the device rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.setFaceDetectionListener(this);
            camera.startPreview();
            // Face detection is started only when the hardware reports it can find at least one
            // face; otherwise no face callbacks arrive.
            if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
                camera.startFaceDetection();
            }
            // 人脸坐标 (-1000..1000) -> 预览坐标: 前置镜像, 旋转 90 度
            matrix.setScale(-1, 1);
            matrix.postRotate(90);
            // Trace for a 1080x1920 view: sensor point (-1000,-1000) mirrors to (1000,-1000),
            // rotates to (1000,1000), scales to (540,960) and shifts to (1080,1920); the sensor
            // centre lands at (540,960).
            matrix.postScale(width / 2000f, height / 2000f);
            matrix.postTranslate(width / 2f, height / 2f);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera left half-opened by the failure.
            releaseCamera();
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // A new list each time, so the list handed to the UI thread is never changed afterwards.
        List<RectF> rects = new ArrayList<>();
        for (Camera.Face face : faces) {
            // Copied into a RectF because mapRect edits its argument in place, leaving face.rect
            // untouched.
            RectF rect = new RectF(face.rect);
            matrix.mapRect(rect);
            rects.add(rect);
        }
        if (listener != null) {
            activity.runOnUiThread(() -> listener.onFaceDetect(rects));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        handler.post(this::releaseCamera);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void releaseCamera() {
        // The null check lets this run more than once, e.g. from both surface destruction and
        // releaseThread.
        if (camera != null) {
            camera.setFaceDetectionListener(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void releaseThread() {
        handler.post(this::releaseCamera);
        // quitSafely still runs messages already queued, so the release posted just above runs
        // before the looper stops.
        thread.quitSafely();
    }
}
