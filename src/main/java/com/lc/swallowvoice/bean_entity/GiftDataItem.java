/*
 * Gift entry with image, title, a String money amount, id and an int count.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 礼物
 */
public class GiftDataItem {
    public String cover_image;
    public String title;
    //金额
    public String money;
    public String id;
    public int    count;
}
