package com.lc.swallowvoice.eventbus;

/**
 * 网络状态变化
 */
public class NetWorkEvent {
}
