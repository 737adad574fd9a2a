/*
 * Room setting entry for the gift effect switch. The label depends on the stored status: 1 gives
 * the "turn on" text and any other value gives the "turn off" text.
 */
package com.lc.swallowvoice.voiceroom.roomsetting

import com.lc.swallowvoice.R
import com.lc.swallowvoice.voiceroom.inter.IFun

class RoomGiftShowFun(status: Int) : IFun.BaseFun() {

    init {
        this.status = status
    }

    override fun getIcon(): Int {
        return when (status) {
            1 -> R.drawable.ic_gb
            else -> R.drawable.ic_gb
        }
    }

    override fun getText(): String {
        return when (status) {
            1 -> "打开特效"
            else -> "关闭特效"
        }
    }

}
