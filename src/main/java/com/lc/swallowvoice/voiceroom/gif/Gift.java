/*
 * Data holder for a gift or emoji, with public fields, a few getters and a UI selection flag.
 */
package com.lc.swallowvoice.voiceroom.gif;

/**
 * 礼物 / 表情
 */
public class Gift {
    public int id;
    public String title;
    public String cover_image;
    /**
     * 特效文件
     */
    public String effect_file;
    public int money;
    /**
     * 背包里的数量
     */
    public int num;
    public int type;
    /**
     * 1: 全服广播
     */
    public int all_broadcast;
    /**
     * Held on the object itself, so selection state travels with the Gift instance.
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Only the exact value 1 counts; 0, 2 and any other value return false.
     */
    public boolean isAllBroadcast() {
        return all_broadcast == 1;
    }
}
