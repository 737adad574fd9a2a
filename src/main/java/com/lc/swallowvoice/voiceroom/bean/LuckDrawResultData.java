/*
 * One draw prize: its cover image, title and count.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 抽奖结果
 */
public class LuckDrawResultData {
    public String gift_cover_image;
    public String gift_title;
    public int num;
}
