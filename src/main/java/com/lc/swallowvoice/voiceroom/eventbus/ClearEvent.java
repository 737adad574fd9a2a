package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 清屏 (房间管理页)
 */
public class ClearEvent {
}
