/*
 * Server-wide gift broadcast message: who sent which gift to whom, how many and of what value,
 * plus the room it happened in; every field is a String, including counts and flags.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * The tag value is the type name on the wire, and flag 0 means the SDK neither stores nor counts
 * the message.
 */
@MessageTag(value = "RC:VRAllBroadcastMsg", flag = 0)
public class RCAllBroadcastMessage extends JsonMessage {

    private String userId;
    private String userName;
    private String targetId;
    private String targetName;
    private String giftId;
    private String giftName;
    private String giftValue;
    private String giftCount;
    private String roomId;
    private String roomType;
    private String isPrivate;

    /**
     * The no-arg constructor builds an outgoing message; the byte[] one is what the SDK uses on
     * receipt, decoding the JSON body.
     */
    public RCAllBroadcastMessage() {
    }

    public RCAllBroadcastMessage(byte[] data) {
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

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * giftValue has a setter but no getter here; encode still writes it into the JSON.
     */
    public void setGiftValue(String giftValue) {
        this.giftValue = giftValue;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    /**
     * isPrivate is a String, so compare its text rather than treating it as a boolean.
     */
    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }
}
