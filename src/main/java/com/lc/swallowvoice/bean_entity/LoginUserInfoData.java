package com.lc.swallowvoice.bean_entity;

import com.lc.swallowvoice.voiceroom.bean.User;

/**
 * 登录用户信息
 */
public class LoginUserInfoData {
    /**
     * token
     */
    public String  token;
    /**
     * user_id
     */
    public String  user_id;
    /**
     * 0=未完善  1=完善
     */
    public int     is_completion;
    /**
     * is_teenagers : 0 1是青少年
     */
    public int     is_teenagers;
    /**
     * "real_name": "", 实名状态
     */
    public String  real_name;
    // 封禁信息
    public long    ban_time;
    public User user;
}
