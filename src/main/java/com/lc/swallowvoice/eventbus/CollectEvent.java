package com.lc.swallowvoice.eventbus;

/**
 * 收藏状态改变，列表刷新
 */
public class CollectEvent {
}
