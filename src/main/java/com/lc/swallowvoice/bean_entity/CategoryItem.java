/*
 * Category list entry whose id, flag, name and image are all Strings.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 分类列表
 */
public class CategoryItem {

    public String id;
    public String flag;
    public String name;
    public String image;
}
