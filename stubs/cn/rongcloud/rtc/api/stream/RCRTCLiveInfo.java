// Stand-in for RongCloud RTC's RCRTCLiveInfo (not served): a live broadcast's details (none here).
package cn.rongcloud.rtc.api.stream;

public class RCRTCLiveInfo {
}
