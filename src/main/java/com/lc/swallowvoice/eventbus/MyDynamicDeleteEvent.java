package com.lc.swallowvoice.eventbus;

/**
 * 动态已删除，我的动态列表刷新
 */
public class MyDynamicDeleteEvent {
}
