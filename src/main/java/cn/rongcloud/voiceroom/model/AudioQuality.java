/*
 * Lists the three audio quality settings: speech, music and high-quality music.
 */
package cn.rongcloud.voiceroom.model;

/** 音频质量 */
public enum AudioQuality {
    SPEECH, MUSIC, MUSIC_HIGH
}
