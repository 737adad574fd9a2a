/*
 * Plain record of one gift sent in a room, held entirely as strings and exposed through paired
 * getters and setters.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 房间里送出的一次礼物 (礼物记录)
 */
public class GiftBean {

    private String date;
    private String name;
    private String sname;
    private String giftname;
    /**
     * Kept as text, so any code that needs a number must parse it.
     */
    private String giftnum;
    private String image;
    private String giftImage;
    private String id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftnum() {
        return giftnum;
    }

    public void setGiftnum(String giftnum) {
        this.giftnum = giftnum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
