/*
 * Event carrying the new room background image URL.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 房间背景换了
 */
public class BackgroundChangeEvent {
    public String url;

    public BackgroundChangeEvent(String url) {
        this.url = url;
    }
}
