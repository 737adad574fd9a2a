package com.lc.swallowvoice.eventbus;

/**
 * 踢人/禁言解除后，管理列表刷新
 */
public class KickManagementEvent {
}
