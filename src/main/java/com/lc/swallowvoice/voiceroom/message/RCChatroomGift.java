/*
 * Chat room gift message "RC:VRGiftMsg" that carries the sender (id, name, image), the receiver
 * (targetId, targetName), the gift (id, name, picture, svga), an amount and a price. Use the
 * no-arg constructor and setters to build one for sending. The byte[] constructor wraps data that
 * arrives from the network. No field is checked or defaulted here, so any value never set stays
 * null, or 0 for price.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

/**
 * Flag 0 is the library's NONE flag, so this message is neither persisted nor counted as unread.
 */
@MessageTag(value = "RC:VRGiftMsg", flag = 0)
public class RCChatroomGift extends JsonMessage {

    private String userId;
    private String userName;
    private String userImg;
    private String targetId;
    private String targetName;
    private String giftId;
    private String giftName;
    private String giftPic;
    /**
     * number is kept as text while price is an int, so any arithmetic on the amount has to parse
     * it first.
     */
    private String number;
    private int price;
    private String svga;

    public RCChatroomGift() {
    }

    /**
     * Received bytes are handed to JsonMessage unchanged.
     */
    public RCChatroomGift(byte[] data) {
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

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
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

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }
}
