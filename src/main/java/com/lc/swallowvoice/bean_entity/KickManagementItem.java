/*
 * Serializable kick-list record that names the removed user through the target_ fields, with the
 * record id held as a String.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

/**
 * *踢人管理
 */
public class KickManagementItem implements Serializable {
    /**
     * "id": 1,
     * "target_id": 1,
     * "target_avatar": "",
     * "target_nickname": "",
     * "target_user_num": 6165,
     * "ban_time": 0
     */

    public String id;
    public String target_id;
    public String target_avatar;
    public String target_nickname;
    public int    target_user_num;
    /**
     * Held as a long; the sample above shows 0.
     */
    public long ban_time;
}
