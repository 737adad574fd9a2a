/*
 * Lists the two audio scenarios: the default one and music chatroom.
 */
package cn.rongcloud.voiceroom.model;

/** 音频场景 */
public enum AudioScenario {
    DEFAULT, MUSIC_CHATROOM
}
