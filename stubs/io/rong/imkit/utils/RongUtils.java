// Stand-in for RongCloud IMKit's RongUtils (not served).
package io.rong.imkit.utils;

import android.content.Context;
import android.media.AudioManager;

public class RongUtils {

    /** Whether a phone or VoIP call holds the audio. */
    public static boolean phoneIsInUse(Context context) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
