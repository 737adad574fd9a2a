/*
 * Chat room message of type "RC:VRExpressionMsg" that carries the sender's user id and the
 * expression's svga and image values. The no-arg constructor and the setters build an outgoing
 * message.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRExpressionMsg", flag = 0)
public class RCChatroomExpression extends JsonMessage {

    private String userId;
    private String svga;
    private String image;

    public RCChatroomExpression() {
    }

    /**
     * Received bytes go straight to JsonMessage; the fields here have no parsing of their own.
     */
    public RCChatroomExpression(byte[] data) {
        super(data);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
