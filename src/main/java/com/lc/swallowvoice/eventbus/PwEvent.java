package com.lc.swallowvoice.eventbus;

/**
 * 密码设置/找回完成，关闭密码相关页面
 */
public class PwEvent {
}
