/*
 * Adapts an Android MediaFormat to the IMediaFormat interface, answering each lookup from the
 * wrapped format and returning fixed fallbacks when no format was supplied.
 */
package cn.rongcloud.rtc.media.player.misc;

import android.media.MediaFormat;

public class AndroidMediaFormat implements IMediaFormat {

  private final MediaFormat mMediaFormat;

  public AndroidMediaFormat(MediaFormat mediaFormat) {
    mMediaFormat = mediaFormat;
  }

  @Override
  public int getInteger(String name) {
    // A null wrapped format yields 0 instead of throwing, so callers cannot tell a missing format
    // from a stored zero.
    if (mMediaFormat == null) {
      return 0;
    }

    return mMediaFormat.getInteger(name);
  }

  @Override
  public String getString(String name) {
    if (mMediaFormat == null) {
      return null;
    }

    return mMediaFormat.getString(name);
  }

  @Override
  public String toString() {
    StringBuilder out = new StringBuilder(128);

    out.append(getClass().getName());
    out.append('{');

    // The text is the class name followed by the wrapped format's text, or null, inside braces.
    if (mMediaFormat != null) {
      out.append(mMediaFormat.toString());
    } else {
      out.append("null");
    }
    out.append('}');
    return out.toString();
  }
}
