/*
 * Event carrying an integer status for the seat count setting.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 设置麦位数
 */
public class SettingSeatCountEvent {
    public int status;

    public SettingSeatCountEvent(int status) {
        this.status = status;
    }
}
