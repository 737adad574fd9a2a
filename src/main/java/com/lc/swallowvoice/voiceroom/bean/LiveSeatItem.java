/*
 * A selectable seat option with a title, a minute value kept as text and a selection flag.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 麦位选项
 */
public class LiveSeatItem {
    public String title;
    public boolean isSelected;
    public String minute;
}
