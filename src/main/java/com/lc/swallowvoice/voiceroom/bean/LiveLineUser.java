/*
 * Online users of a room; num is stored apart from the user list, so it need not equal
 * user.size().
 */
package com.lc.swallowvoice.voiceroom.bean;

import java.util.List;

/**
 * 房间在线用户
 */
public class LiveLineUser {
    public int num;
    public List<User> user;
}
