/*
 * Mount item with image, effect file, title, price, id and an int type.
 */
package com.lc.swallowvoice.bean_entity;

public class MountDataItem {
    //图片
    public String cover_image;
    public String effect_file;
    //标题
    public String title;
    public String money;
    public String id;
    public int    type;
}
