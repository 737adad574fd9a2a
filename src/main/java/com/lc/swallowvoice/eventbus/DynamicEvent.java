package com.lc.swallowvoice.eventbus;

/**
 * 动态有改动，动态列表刷新
 */
public class DynamicEvent {
}
