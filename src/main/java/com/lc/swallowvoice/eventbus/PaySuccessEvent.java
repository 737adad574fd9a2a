package com.lc.swallowvoice.eventbus;

/**
 * 支付成功，钱包刷新
 */
public class PaySuccessEvent {
}
