/*
 * Message "RC:VRLocationMsg" that holds a single content string, set before sending or taken from
 * received bytes through JsonMessage.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRLocationMsg", flag = 0)
public class RCChatroomLocationMessage extends JsonMessage {

    private String content;

    public RCChatroomLocationMessage() {
    }

    public RCChatroomLocationMessage(byte[] data) {
        super(data);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
