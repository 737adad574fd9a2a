/*
 * Declares lookup of a media track's format values by key, as integers or as strings.
 */
package cn.rongcloud.rtc.media.player.misc;

/** 媒体轨道的格式 */
public interface IMediaFormat {

  int getInteger(String name);

  String getString(String name);
}
