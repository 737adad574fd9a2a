package com.lc.swallowvoice.bean_entity;

/**
 * 支付返回的数据实体类
 */
public class PayInfoAliResult {
}
