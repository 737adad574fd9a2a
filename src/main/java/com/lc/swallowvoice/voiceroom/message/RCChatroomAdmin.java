/*
 * Admin-change message naming a user and whether they are an admin, with isAdmin carried as a
 * String.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0: the SDK does not store or count this message.
 */
@MessageTag(value = "RC:VRAdminMsg", flag = 0)
public class RCChatroomAdmin extends JsonMessage {

    private String userId;
    private String userName;
    private String isAdmin;

    public RCChatroomAdmin() {
    }

    /**
     * Used by the SDK on receipt to rebuild the fields from the JSON body.
     */
    public RCChatroomAdmin(byte[] data) {
        super(data);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }
}
