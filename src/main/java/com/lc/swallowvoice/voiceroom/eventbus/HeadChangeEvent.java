/*
 * Event carrying the new room cover image URL.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 房间封面换了
 */
public class HeadChangeEvent {
    public String url;

    public HeadChangeEvent(String url) {
        this.url = url;
    }
}
