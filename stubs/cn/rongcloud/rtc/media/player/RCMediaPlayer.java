// Stand-in for RongCloud RTC's RCMediaPlayer, which wraps a native player library (lib_RongRTC_player.so) that
// cannot be had: a device that decodes nothing. It keeps its data source and options, reports prepared on
// prepareAsync (and starts if the "start-on-prepared" option says so), and has no video (size 0, 0 fps, no speed).
package cn.rongcloud.rtc.media.player;

import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RCMediaPlayer implements IMediaPlayer {

  private static boolean librariesLoaded;
  private static int logLevel;

  private final Map<String, Long> options = new HashMap<>();
  private String dataSource;
  private boolean looping;
  private boolean playing;
  private boolean released;
  private Surface surface;
  private OnPreparedListener onPreparedListener;
  private OnInfoListener onInfoListener;
  private OnErrorListener onErrorListener;
  private OnVideoSizeChangedListener onVideoSizeChangedListener;

  /** libLoader: the loader of the native library; nothing is loaded here. */
  public static void loadLibrariesOnce(Object libLoader) {
    librariesLoaded = true;
  }

  public static void native_profileBegin(String libName) {
  }

  public static void native_profileEnd() {
  }

  public static void native_setLogLevel(int level) {
    logLevel = level;
  }

  /**
   * Only the value stored under category 4 and the name start-on-prepared is ever read back.
   * IjkMediaPlayer passes every option on to its native player.
   */
  public void setOption(int category, String name, long value) {
    options.put(category + ":" + name, value);
  }

  public void setDataSource(String path) throws IOException {
    if (path == null || path.isEmpty()) {
      throw new IOException("no data source");
    }
    dataSource = path;
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  public void setSurface(Surface surface) {
    this.surface = surface;
  }

  public void setOnPreparedListener(OnPreparedListener listener) {
    onPreparedListener = listener;
  }

  public void setOnInfoListener(OnInfoListener listener) {
    onInfoListener = listener;
  }

  public void setOnErrorListener(OnErrorListener listener) {
    onErrorListener = listener;
  }

  public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    onVideoSizeChangedListener = listener;
  }

  /**
   * Listeners run at once on the caller's thread, before this returns. IjkMediaPlayer's
   * prepareAsync instead reports prepared later, from its event handler. With no data source, or
   * after release, onError is called with 1 and 0, and onPrepared is not called.
   */
  public void prepareAsync() {
    if (released || dataSource == null) {
      if (onErrorListener != null) {
        onErrorListener.onError(this, 1, 0);
      }
      return;
    }
    Long startOnPrepared = options.get("4:start-on-prepared");
    if (startOnPrepared != null && startOnPrepared != 0) {
      playing = true;
    }
    if (onPreparedListener != null) {
      onPreparedListener.onPrepared(this);
    }
  }

  @Override
  public void start() {
    if (!released && dataSource != null) {
      playing = true;
    }
  }

  public void stop() {
    playing = false;
  }

  public void reset() {
    playing = false;
    dataSource = null;
    options.clear();
  }

  public void release() {
    playing = false;
    released = true;
    surface = null;
  }

  @Override
  public int getVideoWidth() {
    return 0;
  }

  @Override
  public int getVideoHeight() {
    return 0;
  }

  @Override
  public int getVideoSarNum() {
    return 0;
  }

  @Override
  public int getVideoSarDen() {
    return 0;
  }

  public int getVideoDecoder() {
    return 0;
  }

  public float getVideoDecodeFramesPerSecond() {
    return 0f;
  }

  public float getVideoOutputFramesPerSecond() {
    return 0f;
  }

  public long getTcpSpeed() {
    return 0L;
  }
}
