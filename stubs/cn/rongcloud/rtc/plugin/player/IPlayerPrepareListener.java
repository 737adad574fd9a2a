// Stand-in for RongCloud RTC's IPlayerPrepareListener (not served).
package cn.rongcloud.rtc.plugin.player;

public interface IPlayerPrepareListener {
    void onCompletion();

    void onError();
}
