// Stand-in for RongCloud RTC's RCRTCAudioFrame (not served): a frame of silence.
package cn.rongcloud.rtc.base;

public class RCRTCAudioFrame {
    private final byte[] bytes;

    public RCRTCAudioFrame(int length) {
        bytes = new byte[length];
    }

    public byte[] getBytes() {
        return bytes;
    }
}
