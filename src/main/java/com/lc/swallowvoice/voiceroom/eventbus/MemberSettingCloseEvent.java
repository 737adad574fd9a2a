package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 关闭成员设置界面
 */
public class MemberSettingCloseEvent {
}
