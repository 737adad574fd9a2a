// Stand-in for RongCloud RTC's YuvConverter (not served): converts nothing.
package cn.rongcloud.rtc.core;

public class YuvConverter {
}
