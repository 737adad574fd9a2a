/*
 * Card-display message carrying the user name, the card name and a picture string.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0: the SDK does not store or count this message.
 */
@MessageTag(value = "RC:VRCardMsg", flag = 0)
public class RCChatroomCard extends JsonMessage {

    private String userName;
    private String cardName;
    private String pic;

    public RCChatroomCard() {
    }

    /**
     * Receiving path; JsonMessage copies the user name, card name and pic from the JSON body.
     */
    public RCChatroomCard(byte[] data) {
        super(data);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
