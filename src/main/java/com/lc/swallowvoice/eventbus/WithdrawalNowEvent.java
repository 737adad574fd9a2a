package com.lc.swallowvoice.eventbus;

/**
 * 提现/兑换完成，刷新余额
 */
public class WithdrawalNowEvent {
}
