package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 关闭礼物界面
 */
public class GiftDialogCloseEvent {
}
