/*
 * Plain public-field holder for one room background and its selection flags.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 房间背景
 */
public class BackgroundItem {
    public String id;
    public String cover_image;
    public boolean isMr;
    public boolean isSelect;
}
