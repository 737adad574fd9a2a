/*
 * Serializable administrator entry holding id, avatar, nickname and an int user_num.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *管理员实体类
 */
public class AdministratorsManagementItem implements Serializable {
    public int   id;
    public String avatar;
    public String nickname;
    public int user_num;
}
