/*
 * Settings entry labelled "任务" with the loading mipmap icon and a status taken from the
 * constructor.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 任务
 */
public class RoomTaskFun extends IFun.BaseFun {

    public RoomTaskFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "任务";
    }
}
