package com.lc.swallowvoice.bean_entity;

/**
 * 提现记录
 */
public class WithdrawalRecordItem {
    /**
     * 1 微信 2 支付宝 3 银行卡
     */
    public String type_data;
    /**
     * 0 待审核 1 通过 2 驳回
     */
    public String state_data;
    public String news;
    public String money;
    public long createtime;
}
