/*
 * One VIP plan: id, titles, cover, and current and original price as strings, plus a selection
 * flag.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * VIP 套餐
 */
public class VipPropsItem {
    public String id;
    public String title;
    public String discount_title;
    public String cover;
    public String price;
    public String original_price;
    public boolean isSelected;
}
