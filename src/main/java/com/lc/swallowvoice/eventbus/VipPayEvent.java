/*
 * Event object holding the payment method code of a finished purchase.
 */
package com.lc.swallowvoice.eventbus;

/**
 * VIP/钻石支付完成，pay_type 为支付方式
 */
public class VipPayEvent {
    public int pay_type;

    public VipPayEvent(int pay_type) {
        this.pay_type = pay_type;
    }
}
