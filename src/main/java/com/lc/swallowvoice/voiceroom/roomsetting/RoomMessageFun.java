/*
 * Settings entry labelled "私信" that uses the loading mipmap icon; the constructor argument sets
 * the inherited status.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: 私信
 */
public class RoomMessageFun extends IFun.BaseFun {

    public RoomMessageFun(int status) {
        this.status = status;
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "私信";
    }
}
