/*
 * Public-screen chat message with the sender's id, name, portrait and level, the text content, a
 * type string, a seat index and a message name.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0: the SDK neither stores nor counts this message.
 */
@MessageTag(value = "RC:VRDMMsg", flag = 0)
public class RCChatroomDM extends JsonMessage {

    private String userId;
    private String userName;
    private String content;
    /**
     * type is a String, so any code branching on it compares text.
     */
    private String type;
    private String userLevel;
    private String userLevelImg;
    private String userPortrait;
    /** 抱麦消息: 要上的麦位 */
    private String seat_index;
    /**
     * As with seat_index, the snake_case name is itself the JSON key.
     */
    private String msg_name;

    public RCChatroomDM() {
    }

    /**
     * Receiving path: JsonMessage fills all nine fields from the JSON body.
     */
    public RCChatroomDM(byte[] data) {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /**
     * Returns the index as text; parse it before using it as a seat position, and expect null when
     * it was not set.
     */
    public String getSeat_index() {
        return seat_index;
    }

    public void setSeat_index(String seat_index) {
        this.seat_index = seat_index;
    }

    public String getMsg_name() {
        return msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }
}
