/*
 * Receives callbacks from an IMediaPlayer, reports each player milestone through ReportUtil, and
 * forwards selected events to RTCEngineImpl as numbered messages. RCPlayer creates one instance
 * for each prepared player and registers it for prepared, info, error and video-size callbacks.
 * startState, set through setStartState, decides whether onPrepared starts playback.
 * reConnectCount is shared by onInfo and onError: onInfo clears it when audio or video rendering
 * starts, and onError uses it to cap how many reconnect messages go out while the IM connection is
 * up.
 */
package cn.rongcloud.rtc.media.player.api;

import android.util.Log;

import cn.rongcloud.rtc.base.RTCErrorCode;
import cn.rongcloud.rtc.engine.RTCEngineImpl;
import cn.rongcloud.rtc.media.player.IMediaPlayer;
import cn.rongcloud.rtc.utils.ReportUtil;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;

public class PlayerEventListener implements IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener {
  private static final String TAG_2 = "PlayerEventListener";
  /**
   * 1 means start() was requested; onPrepared starts the player and sets it back to 0.
   */
  private int startState = 0;
  private RCPlayer mPlayer = null;
  /**
   * Connection status sampled at the latest error and used only to pick the error path and fill
   * the report.
   */
  private IRongCoreListener.ConnectionStatusListener.ConnectionStatus mConnectionStatus = null;
  /**
   * Counts errors that were answered with a reconnect message while connected; onError caps it at
   * 2 and a rendering start resets it to 0.
   */
  private int reConnectCount = 0;

  public PlayerEventListener(RCPlayer player) {
    this.mPlayer = player;
  }

  @Override
  public void onPrepared(IMediaPlayer mp) {
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE,
        "startState|desc|time", startState, "onPrepared", System.currentTimeMillis());
    // Playback starts here only if start() was requested, so a prepare without a start leaves the
    // player idle at this point.
    if (startState == 1) {
      mp.start();
      setStartState(0);
    }
  }

  @Override
  public boolean onInfo(IMediaPlayer mp, int what, int extra) {
    // Most cases only log or report. The two rendering-start cases also reset the reconnect budget
    // and notify the engine. Unlisted codes are ignored.
    switch (what) {
      case 700:
        Log.d(TAG_2, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
        break;
      case 3:
        // Rendering has resumed, so later errors get two fresh reconnect attempts.
        reConnectCount = 0;
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE,
            "desc|time", "video rendering start", System.currentTimeMillis());
        RTCEngineImpl.getInstance().sendMessage(5041, what);
        break;
      case 10002:
        reConnectCount = 0;
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|time", "audio rendering start", System.currentTimeMillis());
        RTCEngineImpl.getInstance().sendMessage(5048, what);
        break;
      case 701:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "info buffering start");
        break;
      case 702:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "info buffering end");
        break;
      case 703:
        Log.d(TAG_2, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
        break;
      case 800:
        Log.d(TAG_2, "MEDIA_INFO_BAD_INTERLEAVING:");
        break;
      case 801:
        Log.d(TAG_2, "MEDIA_INFO_NOT_SEEKABLE:");
        break;
      case 802:
        Log.d(TAG_2, "MEDIA_INFO_METADATA_UPDATE:");
        break;
      case 901:
        Log.d(TAG_2, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
        break;
      case 902:
        Log.d(TAG_2, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
        break;
      case 10001:
        Log.d(TAG_2, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "oration|desc", extra, "video rotation changed");
        break;
      case 10006:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "find stream info");
        break;
      case 10007:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "component open");
        break;
      case 10004:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "video decoded start");
        break;
      case 10003:
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "audio decoded start");
        break;
    }
    // Returns false for every code, handled or not.
    return false;
  }

  @Override
  public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
    // Only framework codes 100 and -10000 map to an RTCErrorCode; any other value is forwarded as
    // -1.
    int errorCode = -1;
    switch (framework_err) {
      case 100:
        errorCode = RTCErrorCode.CDN_ERROR_SERVER_DIED.getValue();
        break;
      case -10000:
        errorCode = RTCErrorCode.CDN_INFO_VIDEO_INTERRUPT.getValue();
        break;
    }
    // when true, the error is handled here and no interrupt message is sent
    boolean doNothing = false;
    mConnectionStatus = RongCoreClient.getInstance().getCurrentConnectionStatus();
    boolean playerAvailable = mPlayer != null;
    // With the network down, a live player is paused and the error is swallowed; if there is no
    // player, the error message still goes out.
    if (mConnectionStatus == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
      doNothing = true;
      if (!playerAvailable) {
        doNothing = false;
      } else {
        mPlayer.pause();
      }
    } else if (mConnectionStatus == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
      // Example: the first two errors while connected send message 5057 and return early, taking
      // the count from 0 to 1 to 2. A third error with no rendering restart in between falls
      // through to message 5039.
      if (reConnectCount < 2) {
        doNothing = true;
        ++reConnectCount;
        RTCEngineImpl.getInstance().sendMessage(5057);
      }
    }

    // The report runs before the early return, so every error is logged with the state that
    // decided its path, including the count after any increment.
    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "what|extra|IMCurrentConnectionStatus|playerAvailable|reConnectCount",
        framework_err, impl_err, mConnectionStatus, playerAvailable, reConnectCount);

    if (doNothing) {
      return true;
    }

    RTCEngineImpl.getInstance().sendMessage(5039, errorCode);
    return true;
  }

  public void setStartState(int startState) {
    this.startState = startState;
  }

  @Override
  public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
    // The engine receives the size read back from the player, while the callback arguments are
    // only logged.
    int mVideoWidth = mp.getVideoWidth();
    int mVideoHeight = mp.getVideoHeight();
    int mVideoSarNum = mp.getVideoSarNum();
    int mVideoSarDen = mp.getVideoSarDen();
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|width|height|sar_num|sar_den",
        "onVideoSizeChanged", width, height, sar_num, sar_den);
    RTCEngineImpl.getInstance().sendMessage(5042,
        mVideoWidth, mVideoHeight, mVideoSarNum, mVideoSarDen);
  }
}
