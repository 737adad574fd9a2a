/*
 * Serializable guard record with user profile, a long expire_time, an int createtime, number_id
 * and day.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class OpenGuardItem implements Serializable {
    public int    id;
    public int    user_id;
    public String nickname;
    public String avatar;
    public long expire_time;
    public String type_data;
    public int createtime;
    public int number_id;
    public int day;
}
