// Stand-in for RongCloud RTC's IRCRTCAudioDataListener (not served): sees an audio frame, returns the bytes to use.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RCRTCAudioFrame;

public interface IRCRTCAudioDataListener {
    byte[] onAudioFrame(RCRTCAudioFrame frame);
}
