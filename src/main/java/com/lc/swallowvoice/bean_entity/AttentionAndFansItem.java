/*
 * Follow or fan entry with profile fields; createtime is an int and is_each_other a String.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 关注粉丝数据
 */
public class AttentionAndFansItem {

    public String id;
    public String user_id;
    public String avatar;
    public String nickname;
    public int    gender;
    public String age;
    public GradeBean   grade;
    public int   createtime;
    public String is_each_other;
    public int   type;
    public String user_num;


    /**
     * Nested level data with grade, grade_title and grade_img, all Strings.
     */
    public static class GradeBean {
        public String grade;
        public String grade_title;
        public String grade_img;
    }
}
