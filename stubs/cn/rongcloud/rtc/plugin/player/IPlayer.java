// Stand-in for RongCloud RTC's IPlayer (not served): the player plugin the project's RCPlayer implements.
package cn.rongcloud.rtc.plugin.player;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;

public interface IPlayer {
    void prepare(String path, RCRTCBaseView videoView, int videoFps, int startOnPrepared,
                 IPlayerPrepareListener listener);

    void switchPlaybackAddress(String path, int videoFps, IPlayerPrepareListener listener);

    void restore(String path, IPlayerPrepareListener listener);

    void start();

    void pause();

    void release();

    void quitLooper();
}
