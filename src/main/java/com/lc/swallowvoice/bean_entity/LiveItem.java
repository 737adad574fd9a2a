package com.lc.swallowvoice.bean_entity;

/**
 * 直播间实体类
 */
public class LiveItem {

    /**
     * id : 5
     * title : 厕所必看前10名热门英雄
     * user_id : 57
     * administrators :
     * rongyun_id : 982
     * state_data : 0
     * type_data : 1
     * category_id : 1
     * weigh : 0
     * createtime : 1606094978
     * password :
     * is_push_data : 0
     * push_data :
     * notice : 测试2222
     * supertube :
     * area : 哈尔滨市
     * shop_id : 0
     * longitude :
     * latitude :
     * province : 黑龙江省
     * city : 哈尔滨市
     * category_flag : game
     * category_name : 游戏
     * category_image : /uploads/20201110/a0dba601a59f5209f37bac1e191c3117.png
     */

    public String id;
    public String title;
    public String cover_image;
    public String background_image;
    public String user_id;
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
    public String category_flag;
    public String category_name;
    public String category_image;
    public String heat;
}
