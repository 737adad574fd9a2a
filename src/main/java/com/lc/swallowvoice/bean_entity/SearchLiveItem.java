/*
 * Room search result with category, state, follow and heat ints, plus push_data and password as
 * Strings.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 搜索页面的直播间数据
 */
public class SearchLiveItem {

    public int category_id;
    public String category_name;
    public String type_data;
    public int state_data;

    public String id;
    public String title;
    public String cover_image;
    public int follow; // 是否关注
    public int heat; //热度
    public String push_data;
    public String password;
}
