/*
 * Saved search entry with id, user_id, text and an int createtime.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 搜索历史数据
 *
 */
public class SearchHistoryItem {

    public int    id;      // id
    public int    user_id; // 用户id
    public String text;    // 搜索内容
    public int    createtime;
}
