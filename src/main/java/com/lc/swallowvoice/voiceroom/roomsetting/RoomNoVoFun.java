/*
 * Settings entry labelled "禁麦" with the loading mipmap as icon; the status passed in is stored on
 * BaseFun.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 禁麦 (不听房间的声音)
 */
public class RoomNoVoFun extends IFun.BaseFun {

    public RoomNoVoFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "禁麦";
    }
}
