/*
 * Voice message "RC:VRVoiceMsg" that carries the sender's id and name, a path and a duration.
 * Setters fill an outgoing message; the byte[] constructor passes received data to JsonMessage.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRVoiceMsg", flag = 0)
public class RCChatroomVoice extends JsonMessage {

    private String userId;
    private String userName;
    private String path;
    /**
     * duration has only a getter, so a message built with the no-arg constructor reports 0.
     */
    private long duration;

    public RCChatroomVoice() {
    }

    public RCChatroomVoice(byte[] data) {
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }
}
