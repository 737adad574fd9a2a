/*
 * Settings entry labelled "PK" with the loading mipmap icon; no status is set, so BaseFun's
 * default stays.
 */
package com.lc.swallowvoice.voiceroom.roomsetting;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.inter.IFun;

/**
 * 房间设置: PK
 */
public class RoomPKFun extends IFun.BaseFun {

    public RoomPKFun() {
    }

    @Override
    public int getIcon() {
        return R.mipmap.loading;
    }

    @Override
    public String getText() {
        return "PK";
    }
}
