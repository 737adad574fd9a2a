/*
 * Serializable invited-user record with id, nickname, avatar, mobile and an int user_num.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *邀请奖励实体类
 */
public class InvitationRewardItem implements Serializable {
    public int    id;
    public String nickname;
    public String avatar;
    public String mobile;
    public int    user_num;
}
