/*
 * Notice message "RC:VRNoticeMsg" that carries a user id and name, a type string and a guard
 * status. Received data goes through the byte[] constructor to JsonMessage.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRNoticeMsg", flag = 0)
public class RCChatroomNotice extends JsonMessage {

    private String userId;
    private String userName;
    private String type;
    private String guardStatus;

    public RCChatroomNotice() {
    }

    public RCChatroomNotice(byte[] data) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * guardStatus can be set for sending, but this class gives no getter for reading it back.
     */
    public void setGuardStatus(String guardStatus) {
        this.guardStatus = guardStatus;
    }
}
