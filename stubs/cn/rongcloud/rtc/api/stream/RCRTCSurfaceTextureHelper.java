// Stand-in for RongCloud RTC's RCRTCSurfaceTextureHelper (not served): a SurfaceTexture that never delivers frames.
package cn.rongcloud.rtc.api.stream;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.core.EglBase;
import cn.rongcloud.rtc.core.YuvConverter;

public class RCRTCSurfaceTextureHelper {
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final YuvConverter yuvConverter = new YuvConverter();

    public interface Sink {
        void onTexture(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestampNs);
    }

    /**
     * Both arguments are ignored, unlike WebRTC's SurfaceTextureHelper.create, which starts a
     * thread of that name whose EGL context shares sharedContext.
     */
    public static RCRTCSurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new RCRTCSurfaceTextureHelper();
    }

    public void startListening(Sink sink) {
    }

    public void stopListening() {
    }

    public void setTextureSize(int width, int height) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public Handler getHandler() {
        return handler;
    }

    public YuvConverter getYuvConverter() {
        return yuvConverter;
    }

    public void dispose() {
        surfaceTexture.release();
    }
}
