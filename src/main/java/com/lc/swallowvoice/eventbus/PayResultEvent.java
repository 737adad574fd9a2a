package com.lc.swallowvoice.eventbus;

/**
 * 微信支付结果：0 成功，-1 失败，-2 取消
 */
public class PayResultEvent {
    public int errCode;

    public PayResultEvent(int errCode) {
        this.errCode = errCode;
    }
}
