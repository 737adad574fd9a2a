// Stand-in for RongCloud RTC's EglBase (not served): no GL context here.
package cn.rongcloud.rtc.core;

public interface EglBase {
    interface Context {
    }
}
