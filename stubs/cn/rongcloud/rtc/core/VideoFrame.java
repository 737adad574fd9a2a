// Stand-in for RongCloud RTC's VideoFrame (not served): no video is decoded here.
package cn.rongcloud.rtc.core;

public class VideoFrame {

    public interface Buffer {
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES }
    }

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
    }
}
