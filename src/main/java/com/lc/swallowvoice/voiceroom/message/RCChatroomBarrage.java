/*
 * Barrage chat message with the sender's id, name, portrait, level and level image, the text
 * content, and anchor and fan markers.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0 keeps it out of local storage and unread counts.
 */
@MessageTag(value = "RC:VRBarrageMsg", flag = 0)
public class RCChatroomBarrage extends JsonMessage {

    private String userId;
    private String userName;
    private String content;
    /**
     * The level arrives as a String; parse it before comparing it as a number.
     */
    private String userLevel;
    private String userLevelImg;
    private String userPortrait;
    /**
     * userAnchor and is_fans have setters only, yet encode still writes them under these exact
     * names.
     */
    private String userAnchor;
    /**
     * The snake_case name is itself the JSON key.
     */
    private String is_fans;

    public RCChatroomBarrage() {
    }

    /**
     * Receiving path: JsonMessage fills the fields from the JSON body.
     */
    public RCChatroomBarrage(byte[] data) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public void setUserAnchor(String userAnchor) {
        this.userAnchor = userAnchor;
    }

    public void setIs_fans(String is_fans) {
        this.is_fans = is_fans;
    }
}
