/*
 * Event object pairing a profile field name (attr) with its new value (data).
 */
package com.lc.swallowvoice.eventbus;

/**
 * 个人资料修改：attr 为修改项（nickname、signature、info），data 为新值
 */
public class EditInfoEvent {
    public String attr;
    public String data;

    public EditInfoEvent(String attr, String data) {
        this.attr = attr;
        this.data = data;
    }
}
