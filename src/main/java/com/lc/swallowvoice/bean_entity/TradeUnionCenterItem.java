/*
 * Serializable guild center record with contact, logo and content; agreement is held as a String,
 * not a boolean.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 公会中心实体类
 */
public class TradeUnionCenterItem implements Serializable {
    public String name;
    public String tel;
    public String logo;
    public String content;
    // 类型1公会 2家族 3签约
    public int type;
    // 是否同意合约
    public String agreement;
    public String shop_id;
}
