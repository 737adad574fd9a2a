/*
 * Number offer holding num, money, id and day, all as Strings.
 */
package com.lc.swallowvoice.bean_entity;

public class GoodNumberDataItem {
    public String num;
    public String money;
    public String id;
    public String day;
}
