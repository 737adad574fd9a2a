/*
 * A gift category, with its id and name both kept as strings.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 礼物分类
 */
public class GiftCategoryItem {
    public String id;
    public String name;
}
