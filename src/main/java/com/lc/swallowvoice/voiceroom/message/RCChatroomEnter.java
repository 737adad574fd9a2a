/*
 * Room-entry message naming the user who joined, with their level and level image as Strings.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0: the SDK does not store or count entry notices.
 */
@MessageTag(value = "RC:VREnterMsg", flag = 0)
public class RCChatroomEnter extends JsonMessage {

    private String userId;
    private String userName;
    private String userLevel;
    private String userLevelImg;

    public RCChatroomEnter() {
    }

    /**
     * Receiving path: JsonMessage copies the four fields from the JSON body.
     */
    public RCChatroomEnter(byte[] data) {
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

    /**
     * The level is text; convert it before any numeric comparison.
     */
    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevelImg() {
        return userLevelImg;
    }

    public void setUserLevelImg(String userLevelImg) {
        this.userLevelImg = userLevelImg;
    }
}
