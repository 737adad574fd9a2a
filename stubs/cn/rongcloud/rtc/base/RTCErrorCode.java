// Stand-in for RongCloud RTC's RTCErrorCode (not served): the codes the player reports.
package cn.rongcloud.rtc.base;

public enum RTCErrorCode {
    CDN_ERROR_SERVER_DIED(1), CDN_INFO_VIDEO_INTERRUPT(2);

    private final int value;

    RTCErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
