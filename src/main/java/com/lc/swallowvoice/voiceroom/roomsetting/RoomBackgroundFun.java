/*
 * Settings entry labelled "房间管理" that shows the loading mipmap; the constructor copies its status
 * into the inherited status field.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 房间管理
 */
public class RoomBackgroundFun extends IFun.BaseFun {

    public RoomBackgroundFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "房间管理";
    }
}
