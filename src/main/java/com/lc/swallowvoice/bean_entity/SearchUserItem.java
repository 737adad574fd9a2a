/*
 * User search result with profile and level fields as Strings and follow as an int; gender uses 0,
 * 1 and 2.
 */
package com.lc.swallowvoice.bean_entity;

/**
 *  搜索页面的用户数据
 */
public class SearchUserItem {

    public int gender; // 0=未知，1=男，2=女
    public String age;
    public String grade;
    public String id;
    public String nickname;
    public String avatar;
    public String birthday;
    public String user_num;
    public String grade_img;
    public int follow;// 关注状态



}
