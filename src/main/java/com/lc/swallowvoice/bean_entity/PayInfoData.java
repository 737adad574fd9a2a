/*
 * Serializable payment data holding order number, price and pay_type. The only constructor sets
 * all three, so the empty default of order_number is always replaced.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class PayInfoData implements Serializable {
    // 付款金额
    public String price;
    // 支付方式
    public int  pay_type;
    public String order_number     = "";//订单号

    public PayInfoData(String order_number, String price, int pay_type) {
        this.order_number = order_number;
        this.price = price;
        this.pay_type = pay_type;
    }
}
