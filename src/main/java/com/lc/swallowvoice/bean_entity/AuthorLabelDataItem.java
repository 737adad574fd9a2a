/*
 * Label record; the constructor sets only name, so id stays null and count, color and type stay 0.
 */
package com.lc.swallowvoice.bean_entity;

public class AuthorLabelDataItem {
    public String id;
    public String name;
    public int count;
    public int    color;
    public int    type;

    public AuthorLabelDataItem(String name) {
        this.name = name;
    }
}
