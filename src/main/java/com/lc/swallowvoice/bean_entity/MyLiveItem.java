package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * 我开播的直播间数据
 */
public class MyLiveItem implements Serializable {

    /**
     * id : 1
     * title : 闲的蛋疼
     * user_id : 2  主播id
     * administrators : 0 管理员
     * rongyun_id : 82760
     * state_data : 0 直播状态 0=未开播 1=直播中
     * type_data : 1
     * category_id : 1
     * weigh : 3
     * createtime : 1606034463
     * password : 123
     * is_push_data : 1 推送开播提醒 0=否 1=是
     * push_data : 0
     * notice : 闲的蛋疼2222
     * supertube : 1
     * area : 无锡市
     * shop_id : 1
     * longitude : 13211.123
     * latitude : 12312.1321
     * province : 江苏省
     * city : 无锡市
     * category_flag : dota2
     * category_name : 爬山
     * category_image : /uploads/20201117/05a7d7ed7b6b44492515f12bff99209c.png
     */

    public String id;  //室id
    public String title;
    public String cover_image;
    public String background_image;
    public int    user_id;
    public String administrators;
    public int    rongyun_id;
    public String state_data;
    public String type_data;
    public int    category_id;
    public int    weigh;
    public int    createtime;
    public String password;
    public String is_push_data;
    public String push_data;
    public String notice;
    public String supertube;
    public String area;
    public int    shop_id;
    public String longitude;
    public String latitude;
    public String province;
    public String city;
    public String category_flag; // 直播分类
    public String category_name;
    public String category_image;
    public int heat;
}
