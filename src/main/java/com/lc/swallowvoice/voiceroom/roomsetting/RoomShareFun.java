/*
 * Settings entry labelled "分享", icon the loading mipmap, status stored from the constructor
 * argument.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 分享
 */
public class RoomShareFun extends IFun.BaseFun {

    public RoomShareFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "分享";
    }
}
