/*
 * Seat choice shown as text, whose selected state is private and changed only through setSelected.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 邀请上麦时可选的麦位号
 */
public class NumSeat {
    public String text;
    private boolean selected;

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
