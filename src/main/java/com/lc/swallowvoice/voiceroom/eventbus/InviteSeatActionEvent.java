package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 邀请上麦的列表变了
 */
public class InviteSeatActionEvent {
}
