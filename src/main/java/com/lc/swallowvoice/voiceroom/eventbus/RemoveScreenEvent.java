package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 清屏
 */
public class RemoveScreenEvent {
}
