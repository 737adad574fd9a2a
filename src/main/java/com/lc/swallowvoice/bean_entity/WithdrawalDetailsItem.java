/*
 * One withdrawal detail: memo, amount as a string, and creation time.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 提现明细
 */
public class WithdrawalDetailsItem {
    public String memo;
    public String money;
    public long createtime;
}
