/*
 * Settings entry labelled "计数器清零" with the loading mipmap icon; status is given to the constructor
 * and stored in BaseFun.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 计数器清零
 */
public class RoomJSQFun extends IFun.BaseFun {

    public RoomJSQFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "计数器清零";
    }
}
