/*
 * Lets PCM audio be tapped as it is played: listeners are kept in one static keyed map shared by
 * every instance, and write_with_pcm passes each buffer, with the track's sample rate, channel
 * count and format, to each listener before forwarding it to the real track. A static flag set by
 * setPlayerAble decides whether that forward happens, so audio can still be observed while it is
 * muted.
 */
package cn.rongcloud.rtc.media.player.custom;

import android.media.AudioTrack;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AudioTrackProxy extends AudioTrack {
    public static interface IPcmListener {
        void onWrite(byte[] buffer, int offset, int framePoint, int rate, int channel, int audioFormat);
    }

    /**
     * Static and concurrent, so adding or removing a listener on any thread affects all instances,
     * and the loop in write_with_pcm does not throw while the map changes.
     */
    private static Map<String, IPcmListener> mPcmListeners = new ConcurrentHashMap<>();
    private static boolean playerAble = true;
    private static Object lockOb = new Object();

    public static void addListener(String key, IPcmListener mListener) {
        synchronized (lockOb) {
            Log.d("AudioTrackProxy", "addListener lock");
            // Adding under a key that is already in use replaces the earlier listener, so each key
            // holds at most one listener.
            if (mPcmListeners.get(key) == null) {
                mPcmListeners.put(key, mListener);
            } else {
                mPcmListeners.remove(key);
                mPcmListeners.put(key, mListener);
            }
            Log.d("AudioTrackProxy", "addListener unlock");
        }
    }

    public static void setPlayerAble(boolean playerAble) {
        AudioTrackProxy.playerAble = playerAble;
    }

    public static void removeListener(String key) {
        synchronized (lockOb) {
            Log.d("AudioTrackProxy", "removeListener lock");
            if (mPcmListeners.get(key) != null) {
                mPcmListeners.remove(key);
            }
            Log.d("AudioTrackProxy", "removeListener unlock");
        }
    }

    public AudioTrackProxy(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
    }

    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return super.write(audioData, offsetInBytes, sizeInBytes);
    }

    /* Hands the PCM data to every listener, then plays it unless playback is disabled. */
    public int write_with_pcm(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        for (String key : mPcmListeners.keySet()) {
            IPcmListener callback = mPcmListeners.get(key);
            if (callback != null) {
                // The framePoint argument receives sizeInBytes, which is a byte count.
                callback.onWrite(audioData, offsetInBytes, sizeInBytes, getSampleRate(), getChannelCount(), getAudioFormat());
            }
        }
        // When playback is disabled this returns 0, so the caller sees no bytes written even
        // though the listeners received the data.
        return playerAble ? super.write(audioData, offsetInBytes, sizeInBytes) : 0;
    }
}
