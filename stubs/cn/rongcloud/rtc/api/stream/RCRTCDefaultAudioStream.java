// Stand-in for RongCloud RTC's default audio stream (not served): no microphone; its listeners hear nothing.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCAudioDataListener;

public class RCRTCDefaultAudioStream {
    private IRCRTCAudioDataListener recordListener;
    private IRCRTCAudioDataListener mixedListener;
    private boolean microphoneDisable;

    public void setRecordAudioDataListener(IRCRTCAudioDataListener listener) {
        recordListener = listener;
    }

    public void setMixedAudioDataListener(IRCRTCAudioDataListener listener) {
        mixedListener = listener;
    }

    public void setMicrophoneDisable(boolean disable) {
        microphoneDisable = disable;
    }
}
