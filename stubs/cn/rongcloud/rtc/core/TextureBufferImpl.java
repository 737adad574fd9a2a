// Stand-in for RongCloud RTC's TextureBufferImpl (not served): no video is decoded here.
package cn.rongcloud.rtc.core;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                             YuvConverter yuvConverter, Runnable releaseCallback) {
    }
}
