package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 打开房间公告 (房间管理页)
 */
public class NoticeEvent {
}
