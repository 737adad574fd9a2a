/*
 * Serializable record of the user's own posts, with author profile, like and comment counts as
 * Strings, review fields, and enclosurefiles listing attached files.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的动态数据
 */
public class DynamicItem implements Serializable {
    public int    id;
    public String user_id;
    public String user_avatar;
    public String user_name;
    public int user_gender;
    // 是否点赞（0：否；1：是）
    public int is_fabulous;
    public String text;
    public String likes_num;
    public String comment_num;
    public String user_age;
    /**
     * height and width are Strings, so numeric use needs parsing, for example "720" to 720.
     */
    public String height;
    public String width;
    public String reason; //审核未通过原因
    public String state_data; //审核状态
    public List<String> enclosurefiles;
    public long         createtime;
}
