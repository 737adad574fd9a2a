/*
 * Follow message "RC:VRFollowMsg" that pairs the acting user with targetUser, both as User beans.
 */
package com.lc.swallowvoice.voiceroom.message;

import com.lc.swallowvoice.voiceroom.bean.User;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRFollowMsg", flag = 0)
public class RCFollowMsg extends JsonMessage {

    private User user;
    private User targetUser;

    public RCFollowMsg() {
    }

    public RCFollowMsg(byte[] data) {
        super(data);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * targetUser can be set, but this class offers no getter for it.
     */
    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }
}
