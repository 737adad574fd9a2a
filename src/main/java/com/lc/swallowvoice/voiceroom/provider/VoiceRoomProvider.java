/*
 * Holds only the most recent VoiceRoomBean. update stores it, and getAsyn returns it only for a
 * matching room id. getRoomOwnerType also stores the bean it is given before working out the
 * current user's role from creator and room type.
 */
package com.lc.swallowvoice.voiceroom.provider;

import android.text.TextUtils;

import com.lc.swallowvoice.voiceroom.bean.VoiceRoomBean;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.inter.IResultBack;
import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

/**
 * 房间信息
 */
public class VoiceRoomProvider {

    private static final VoiceRoomProvider INSTANCE = new VoiceRoomProvider();
    private VoiceRoomBean roomBean;

    public static VoiceRoomProvider provider() {
        return INSTANCE;
    }

    public void update(VoiceRoomBean bean) {
        this.roomBean = bean;
    }

    /** 已知的房间信息; 还没有时不回调 */
    public void getAsyn(String roomId, IResultBack<VoiceRoomBean> back) {
        // On a different id, or before any update, the callback is never invoked, so a caller
        // waiting on it gets nothing.
        if (roomBean != null && TextUtils.equals(roomBean.getRoomId(), roomId)) {
            back.onResult(roomBean);
        }
    }

    /** 当前用户在这个房间里的身份 */
    public RoomOwnerType getRoomOwnerType(VoiceRoomBean bean) {
        // bean must be non-null: it is stored, and then getCreateUserId is called on it.
        update(bean);
        boolean owner = TextUtils.equals(bean.getCreateUserId(), UserManager.get().getId());
        if (bean.getRoomType() == RoomType.LOVE_ROOM.getType()) {
            return owner ? RoomOwnerType.LOVE_OWNER : RoomOwnerType.LOVE_VIEWER;
        } else if (bean.getRoomType() == RoomType.PERSONAL_ROOM.getType()) {
            return owner ? RoomOwnerType.PERSONAL_OWNER : RoomOwnerType.PERSONAL_VIEWER;
        }
        // Any type other than love or personal falls through to VOICE_*. Example: a love room
        // created by someone else gives LOVE_VIEWER.
        return owner ? RoomOwnerType.VOICE_OWNER : RoomOwnerType.VOICE_VIEWER;
    }
}
