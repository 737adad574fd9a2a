/*
 * A time-slot choice holding its start hour and display text. toString returns the text, so
 * pickers that print their items show the label.
 */
package com.lc.swallowvoice.bean_entity.picker;

/**
 * 时段选择项：hour 为开始小时，text 形如 "09:00-10:00"
 */
public class TimeDataItem {
    public int hour;
    public String text;

    public TimeDataItem(int hour, String text) {
        this.hour = hour;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
