/*
 * Holds static state shared across the player module: the current RCMediaPlayer, which RCPlayer
 * registers through init, and the log level passed to the native player. getStatusJSON samples the
 * decoder type, the decode and output frame rates and the TCP speed from that player and builds
 * one JSON string. It returns an empty string when no player is registered or when sampling
 * throws.
 */
package cn.rongcloud.rtc.media.player.api;

import cn.rongcloud.rtc.media.player.RCMediaPlayer;

import java.util.Locale;

import org.json.JSONObject;

public class PlayerModuleUtils {
  /**
   * Starts at LOG_ERROR, and RCPlayer resets it to LOG_ERROR on each pause and release, so a
   * custom level must be set again before the next prepare.
   */
  private static PlayerLogLevel mLogLevel = PlayerLogLevel.LOG_ERROR;
  private static RCMediaPlayer mMediaPlayer;

  /**
   * Each code is the integer handed to RCMediaPlayer.native_setLogLevel.
   */
  public enum PlayerLogLevel {
    LOG_VERBOSE(2),
    LOG_DEBUG(3),
    LOG_WARN(5),
    LOG_ERROR(6),
    LOG_FATAL(7);

    private int code;

    public int getCode() {
      return code;
    }

    PlayerLogLevel(int val) {
      this.code = val;
    }
  }

  public static void init(RCMediaPlayer mediaPlayer) {
    mMediaPlayer = mediaPlayer;
  }

  /**
   *{
   "codecType":"",
   "fpsDecode":"0.00",
   "fpsOutput":"0.00",
   "tcpSpeed":""
   }
   **/
  public static String getStatusJSON() {
    String statusJSON = "";
    JSONObject jsonObj = new JSONObject();
    try {
      if (mMediaPlayer != null) {
        //codecType
        String codecType = "";
        // Any decoder id other than 1 or 2 gives an empty codecType.
        int videoDecoder = mMediaPlayer.getVideoDecoder();
        switch (videoDecoder) {
          case 1:
            codecType = "avcodec";
            break;
          case 2:
            codecType = "MediaCodec";
            break;
          default:
            codecType = "";
            break;
        }
        jsonObj.putOpt("codecType", codecType);

        //fpsDecode
        float videoDecodeFramesPerSecond = mMediaPlayer.getVideoDecodeFramesPerSecond();
        // Locale.US keeps a dot as the decimal separator on every device, so 29.97 is written as
        // "29.97".
        jsonObj.putOpt("fpsDecode", String.format(Locale.US, "%.2f", videoDecodeFramesPerSecond));

        //fpsOutput
        float videoOutputFramesPerSecond = mMediaPlayer.getVideoOutputFramesPerSecond();
        jsonObj.putOpt("fpsOutput", String.format(Locale.US, "%.2f", videoOutputFramesPerSecond));

        //tcpSpeed
        long tcpSpeed = mMediaPlayer.getTcpSpeed();
        jsonObj.putOpt("tcpSpeed", String.format(Locale.US, "%s", formatedSpeed(tcpSpeed, 1000)));

        statusJSON = jsonObj.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return statusJSON;
  }

  /**
   * Example: 2500 bytes gives "2.5 KB/s". Zero or negative bytes, including the -1 that means no
   * player, give "0 B/s". elapsed_milli only guards against zero or less and does not scale the
   * result.
   */
  private static String formatedSpeed(long bytes, long elapsed_milli) {
    if (elapsed_milli <= 0) {
      return "0 B/s";
    }

    if (bytes <= 0) {
      return "0 B/s";
    }

    return String.format(Locale.US, "%.1f KB/s", formatedSpeed(bytes));
  }


  public static void setPlayerLogLevel(PlayerLogLevel logLevel) {
    mLogLevel = logLevel;
  }

  public static PlayerLogLevel getPlayerLogLevel() {
    return mLogLevel;
  }

  /**
   * Divides by 1000, not 1024; -1 and 0 are returned unchanged.
   */
  public static float formatedSpeed(long bytes_per_sec) {
    if (bytes_per_sec == -1) {
      return -1;
    }

    if (bytes_per_sec == 0) {
      return 0;
    }

    return ((float) bytes_per_sec) / 1000.f;
  }
}
