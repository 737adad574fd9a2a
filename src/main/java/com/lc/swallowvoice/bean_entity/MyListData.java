/*
 * Row of the My page pairing a resource id with a title, both set by the constructor.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 我的页面列表
 */
public class MyListData {
    /**
     *  我的页面的图片文字数据
     */
    public int resId;
    public String title;

    public MyListData(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }
}
