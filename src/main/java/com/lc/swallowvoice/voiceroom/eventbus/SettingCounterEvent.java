/*
 * Event carrying an integer status for the counter setting.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 设置计数器
 */
public class SettingCounterEvent {
    public int status;

    public SettingCounterEvent(int status) {
        this.status = status;
    }
}
