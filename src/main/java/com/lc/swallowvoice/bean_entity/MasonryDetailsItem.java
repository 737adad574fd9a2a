/*
 * Balance change record with type, amount, before and after values as Strings, a memo, and a long
 * createtime.
 */
package com.lc.swallowvoice.bean_entity;

public class MasonryDetailsItem {
    public int    id;
    public String type;
    public String money;
    // 变动前
    public String before;
    // 变动后
    public String after;
    public String memo;
    public int    user_id;
    public long    createtime;
}
