/*
 * Event object holding one microphone on/off flag.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 麦克风开关状态
 */
public class SettingMicEvent {
    public boolean isRecording;

    public SettingMicEvent(boolean isRecording) {
        this.isRecording = isRecording;
    }
}
