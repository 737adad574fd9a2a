/*
 * Implements IPlayer on one RCMediaPlayer at a time, building a new native player on each prepare,
 * switch and restore and discarding it on pause and release. prepare_internal sets the player
 * options, attaches a SurfaceTexture helper when a view is given, installs a fresh
 * PlayerEventListener and starts asynchronous preparation. Decoded frames then arrive as OES
 * textures in onSink and are wrapped as VideoFrames for the RCRTCBaseView. pause and release both
 * run release_internal, and restore later rebuilds playback from the remembered path and fps.
 * start calls the player directly and also flags the listener, so onPrepared starts playback if
 * preparation finishes later.
 */
package cn.rongcloud.rtc.media.player.api;

import android.text.TextUtils;
import android.view.Surface;

import cn.rongcloud.rtc.api.stream.RCRTCSurfaceTextureHelper;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.TextureBufferImpl;
import cn.rongcloud.rtc.core.VideoFrame;
import cn.rongcloud.rtc.engine.RTCEngineImpl;
import cn.rongcloud.rtc.media.player.IMediaPlayer;
import cn.rongcloud.rtc.media.player.RCMediaPlayer;
import cn.rongcloud.rtc.plugin.player.IPlayer;
import cn.rongcloud.rtc.plugin.player.IPlayerPrepareListener;
import cn.rongcloud.rtc.utils.FinLog;
import cn.rongcloud.rtc.utils.ReportUtil;

public class RCPlayer implements IPlayer {

  private static final String TAG_2 = RCPlayer.class.getSimpleName();

  private RCMediaPlayer mMediaPlayer;
  /**
   * Path and fps of the most recent prepare. restore reuses them; release clears them, but pause
   * keeps them.
   */
  private String mPath = "";
  private int mFPS = 0;
  private PlayerEventListener mPlayerEventListener;
  /**
   * Kept across pause so that restore and switchPlaybackAddress reuse the same view.
   */
  private RCRTCBaseView mVideoView;
  private RCRTCSurfaceTextureHelper textureHelper;

  protected RCPlayer() {
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayer init");
  }

  @Override
  public void prepare(String path, RCRTCBaseView videoView, int videoFps, int startOnPrepared, IPlayerPrepareListener listener) {
    long start = System.currentTimeMillis();
    // prepareTime covers only setup up to prepareAsync, not the wait for the player to report
    // prepared.
    prepare_internal(path, videoView, videoFps, startOnPrepared, listener);
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "path|videoFps|logLevel|prepareTime",
        path, videoFps, PlayerModuleUtils.getPlayerLogLevel().getCode(), (System.currentTimeMillis() - start));
  }

  @Override
  public void release() {
    long start = System.currentTimeMillis();
    release_internal();
    mPath = "";
    mFPS = 0;
    textureHelper = null;
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|releaseTime", "release",
        (System.currentTimeMillis() - start));
  }

  @Override
  public void start() {
    if (mPlayerEventListener != null) {
      // Flagging the listener covers a player that is still preparing; _start covers one that is
      // already prepared.
      mPlayerEventListener.setStartState(1);
    }
    _start();
  }

  @Override
  public void quitLooper() {
  }

  @Override
  public void restore(String url, IPlayerPrepareListener listener) {
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|path|fps|newPath", "restore", mPath, mFPS, url);
    // Example: with mPath "a", a url of "" or "a" replays "a", and a url of "b" switches to "b". A
    // restored player is asked to start as soon as it is prepared.
    String tempUrl = mPath;
    if (!TextUtils.isEmpty(url)) {
      if (TextUtils.isEmpty(mPath) || !TextUtils.equals(mPath, url)) {
        tempUrl = url;
      }
    }
    prepare_internal(tempUrl, mVideoView, mFPS, 1, listener);
  }

  @Override
  public void pause() {
    if (mMediaPlayer != null) {
      try {
        long start = System.currentTimeMillis();
        // Pause tears down the whole native player instead of pausing it, so playback resumes only
        // through restore, which rebuilds it.
        release_internal();
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|pauseTime",
            "pause", (System.currentTimeMillis() - start));
      } catch (Exception e) {
        e.printStackTrace();
        ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "player pause error : "+e.getMessage());
      }
    }
  }

  private void _start() {
    // Reads the field once, so the null check and the call act on the same player.
    RCMediaPlayer player = mMediaPlayer;
    if (player != null) {
      try {
        player.start();
        ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "_start");
      } catch (Exception e) {
        e.printStackTrace();
        ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "player _start error : "+e.getMessage());
      }
    }
  }

  @Override
  public void switchPlaybackAddress(String playbackAddress, int videoFps, IPlayerPrepareListener listener) {
    ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc", "switchPlaybackAddress. mMediaPlayer : " + (mMediaPlayer != null));
    // Tears down the old player before preparing the new address. Unlike release_internal, this
    // path keeps the current log level.
    switchPlaybackAddress_internal(playbackAddress, videoFps);
    prepare_internal(playbackAddress, mVideoView, videoFps, 1, listener);
  }

  private void switchPlaybackAddress_internal(String path, int fps) {
    releaseVideoView();
    try {
      if (mMediaPlayer != null) {
        // Listeners are detached first, so the old PlayerEventListener stops receiving callbacks
        // while the player stops and releases.
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        RCMediaPlayer.native_profileEnd();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    mMediaPlayer = null;
    PlayerModuleUtils.init(mMediaPlayer);
    mPlayerEventListener = null;
  }


  private void prepare_internal(String path, RCRTCBaseView videoView, int fps, int startOnPrepared, IPlayerPrepareListener listener) {
    try {
      // A player left from an earlier prepare is stopped and released here, so this RCPlayer keeps
      // only one RCMediaPlayer live.
      if (mMediaPlayer != null) {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
      }

      // Libraries are loaded and profiling begins before the RCMediaPlayer is constructed; the log
      // level from PlayerModuleUtils is applied right after.
      RCMediaPlayer.loadLibrariesOnce(null);
      RCMediaPlayer.native_profileBegin("lib_RongRTC_player.so");
      mFPS = fps;
      mMediaPlayer = new RCMediaPlayer();
      PlayerModuleUtils.init(mMediaPlayer);
      RCMediaPlayer.native_setLogLevel(PlayerModuleUtils.getPlayerLogLevel().getCode());

      // option categories: 1 = format, 2 = codec, 4 = player
      mMediaPlayer.setOption(4, "start-on-prepared", startOnPrepared);
      mMediaPlayer.setOption(4, "mediacodec", 0L);
      // max-fps takes the caller's fps; restore passes the saved mFPS, so a restored stream keeps
      // the same cap.
      mMediaPlayer.setOption(1, "max-fps", fps);
      mMediaPlayer.setOption(1, "http-detect-range-support", 0L);
      mMediaPlayer.setOption(2, "skip_loop_filter", 48L);
      mMediaPlayer.setOption(4, "framedrop", 5L);
      mMediaPlayer.setLooping(true);
      mMediaPlayer.setOption(1, "max-buffer-size", 1024 * 1024L);
      mMediaPlayer.setOption(4, "packet-buffering", 0L);
      mMediaPlayer.setOption(4, "min-frames", 50000L);
      mVideoView = videoView;
      // Without a view, no texture helper is created here and no surface is set on the player.
      if (videoView != null) {
        onSetSurface();
      }
      mPath = path;
      mMediaPlayer.setDataSource(path);
      // The anonymous subclass also resizes the SurfaceTexture to the decoded video size after the
      // base class reports it.
      mPlayerEventListener = new PlayerEventListener(this) {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
          super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
          RCRTCSurfaceTextureHelper helper = textureHelper;
          if (helper != null) {
            helper.setTextureSize(mp.getVideoWidth(), mp.getVideoHeight());
          }
        }
      };
      mMediaPlayer.setOnErrorListener(mPlayerEventListener);
      mMediaPlayer.setOnPreparedListener(mPlayerEventListener);
      mMediaPlayer.setOnInfoListener(mPlayerEventListener);
      mMediaPlayer.setOnVideoSizeChangedListener(mPlayerEventListener);
      mMediaPlayer.prepareAsync();
      ReportUtil.libStatus(ReportUtil.TAG.PLAYER_STATE, "desc|time", "prepareAsync()", System.currentTimeMillis());
      // onCompletion only means that prepareAsync was issued without throwing; preparation itself
      // finishes later and is reported through onPrepared.
      if (listener != null) {
        listener.onCompletion();
      }
    } catch (Exception e) {
      e.printStackTrace();
      ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "player module init error : "+e);
      // Any exception during setup, from loading the libraries to prepareAsync, is reported and
      // passed to the listener as onError.
      if (listener != null) {
        listener.onError();
      }
    }
  }

  private void onSetSurface() {
    // The helper is created on the engine's EGL context. If creation fails, the player runs
    // without a surface and no frames reach the view.
    textureHelper = RCRTCSurfaceTextureHelper.create("RCPlayer_TextureHelperThread", RTCEngineImpl.getInstance().getEglBaseContext());
    if (textureHelper == null) {
      ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "create RCRTCSurfaceTextureHelper failed");
      return;
    }
    textureHelper.startListening(new RCRTCSurfaceTextureHelper.Sink() {
      @Override
      public void onTexture(int width, int height, int oexTextureId, float[] transformMatrix, int rotation, long timestampNs) {
        RCPlayer.this.onSink(width, height, oexTextureId, transformMatrix, rotation, timestampNs);
      }
    });
    Surface surface = new Surface(textureHelper.getSurfaceTexture());
    // The player decodes into this Surface, and each frame comes back through the sink above into
    // onSink.
    mMediaPlayer.setSurface(surface);
  }

  private void onSink(int width, int height, int oexTextureId, float[] transformMatrix, int rotation, long timestampNs) {
    RCRTCBaseView viewRenderer = mVideoView;
    RCRTCSurfaceTextureHelper textureHelper = this.textureHelper;
    if (viewRenderer == null) {
      FinLog.e(TAG_2, "RCRTCBaseView is null");
      return;
    }
    // The helper's handler and YUV converter go into the buffer, so later conversion of this
    // texture goes through the helper that owns it.
    VideoFrame.Buffer buffer = new TextureBufferImpl(width, height, VideoFrame.TextureBuffer.Type.OES, oexTextureId,
        RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix), textureHelper.getHandler(), textureHelper.getYuvConverter(), null);
    VideoFrame videoFrame = new VideoFrame(buffer, rotation, timestampNs);
    viewRenderer.onFrame(videoFrame);
  }

  private void release_internal() {
    releaseVideoView();
    try {
      if (mMediaPlayer != null) {
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnVideoSizeChangedListener(null);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        RCMediaPlayer.native_profileEnd();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The log level returns to LOG_ERROR on every pause and release.
    PlayerModuleUtils.setPlayerLogLevel(PlayerModuleUtils.PlayerLogLevel.LOG_ERROR);
    mMediaPlayer = null;
    PlayerModuleUtils.init(mMediaPlayer);
    // The next prepare creates a new listener, with startState and reConnectCount both back at 0.
    mPlayerEventListener = null;
  }

  private void releaseVideoView() {
    // Stops texture delivery before the player is torn down, so onSink is no longer fed by this
    // helper.
    RCRTCSurfaceTextureHelper textureHelper = this.textureHelper;
    if (textureHelper != null) {
      textureHelper.stopListening();
      textureHelper.dispose();
    }
    RCRTCBaseView videoView = mVideoView;
    if (videoView != null) {
      videoView.release();
    }
  }

  public long getTcpSpeed() {
    if (mMediaPlayer != null) {
      return mMediaPlayer.getTcpSpeed();
    }
    // -1 means there is no player; PlayerModuleUtils.formatedSpeed(long) returns -1 unchanged.
    return -1;
  }
}
