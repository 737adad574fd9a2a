/*
 * Declares the video player contract: start playback, read the frame size and the two sar values,
 * and receive prepared, info, error and size-change callbacks that each pass the player back.
 */
package cn.rongcloud.rtc.media.player;

/** 播放器: 视频尺寸、开始播放, 以及它回调的事件 */
public interface IMediaPlayer {

  void start();

  int getVideoWidth();

  int getVideoHeight();

  int getVideoSarNum();

  int getVideoSarDen();

  interface OnPreparedListener {
    void onPrepared(IMediaPlayer mp);
  }

  interface OnInfoListener {
    boolean onInfo(IMediaPlayer mp, int what, int extra);
  }

  interface OnErrorListener {
    boolean onError(IMediaPlayer mp, int what, int extra);
  }

  interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
  }
}
