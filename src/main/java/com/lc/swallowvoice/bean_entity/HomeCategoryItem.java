/*
 * Home category entry with name, image path and an int id.
 */
package com.lc.swallowvoice.bean_entity;

public class HomeCategoryItem {
    public String  name;
    public String  image;
    public int     id;
}
