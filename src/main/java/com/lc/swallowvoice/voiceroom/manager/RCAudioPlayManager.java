/*
 * Single shared flag telling whether a voice message is playing.
 */
package com.lc.swallowvoice.voiceroom.manager;

/**
 * 语音消息的播放
 */
public class RCAudioPlayManager {

    private static final RCAudioPlayManager INSTANCE = new RCAudioPlayManager();
    private boolean playing;

    public static RCAudioPlayManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        // Only clears the flag; calling it while idle changes nothing.
        playing = false;
    }
}
