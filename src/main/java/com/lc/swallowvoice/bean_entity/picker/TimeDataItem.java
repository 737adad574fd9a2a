package com.lc.swallowvoice.bean_entity.picker;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 时段选择项：hour 为开始小时，text 形如 "09:00-10:00"
 */
public class TimeDataItem implements IPickerViewData {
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
