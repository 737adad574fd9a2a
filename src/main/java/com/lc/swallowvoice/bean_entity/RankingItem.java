/*
 * User ranking entry with disparity and price Strings, the live_id, and inner objects for profile
 * and level.
 */
package com.lc.swallowvoice.bean_entity;

public class RankingItem {
    public String disparity;
    public String live_id;
    public String price;
    public UserInfo user;
    public UserGadeInfo user_grade;

    /**
     * UserInfo and UserGadeInfo are inner non-static classes, so creating them directly needs a
     * RankingItem instance.
     */
    public class UserInfo{
        public String id;
        public String nickname;
        public String user_num;
        public String avatar;
        public int gender; //0=未知，1=男，2=女
        public String age;
    }

    public class UserGadeInfo{
        public String grade_img;
        public String grade;
        public String grade_title;
    }
}
