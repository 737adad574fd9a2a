/*
 * Kick-out message "RC:VRKickOutMsg" that names who acted (userId, userName) and who was removed
 * (targetId, targetName), plus a type string. It holds plain fields: setters fill an outgoing
 * message, and the byte[] constructor hands incoming data to JsonMessage.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRKickOutMsg", flag = 0)
public class RCChatroomKickOut extends JsonMessage {

    private String userId;
    private String userName;
    private String targetId;
    private String targetName;
    /**
     * type is free text with no allowed values checked in this class.
     */
    private String type;

    public RCChatroomKickOut() {
    }

    public RCChatroomKickOut(byte[] data) {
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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
