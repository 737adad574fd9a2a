/*
 * Privilege record with id, exchange cost, image path, shop_id and user_id, all Strings.
 */
package com.lc.swallowvoice.bean_entity;

public class FeatsDataItem {

    /**
     * 特权表id
     */
    public String id;
    /**
     * 兑换要的小时券
     */
    public String remarks;
    /**
     * 图片地址
     */
    public String privilege_image;
    public String shop_id;
    public String user_id;
}
