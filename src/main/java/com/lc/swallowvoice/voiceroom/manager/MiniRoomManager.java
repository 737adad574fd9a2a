/*
 * Remembers the one minimized room and its launch intent; finish leaves that room only if the next
 * room differs, then clears the record and continues through the callback.
 */
package com.lc.swallowvoice.voiceroom.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;

/**
 * 最小化的房间 (悬浮窗): 进别的房间前先结束它
 */
public class MiniRoomManager {

    private static final MiniRoomManager INSTANCE = new MiniRoomManager();
    private String roomId;
    private Intent roomIntent;

    public interface OnFinishCallback {
        void onFinish();
    }

    public static MiniRoomManager getInstance() {
        return INSTANCE;
    }

    /** 房间最小化 */
    public void show(Context context, String roomId, String themeUrl, Intent intent, VoiceEventHelper helper) {
        // A later show overwrites the previous room without leaving it.
        this.roomId = roomId;
        this.roomIntent = intent;
    }

    /** 结束最小化的房间 (进的是同一个房间时保留), 然后继续 */
    public void finish(String roomId, OnFinishCallback callback) {
        // Example: with A minimized, finish("B") leaves A and finish("A") keeps the session; with
        // nothing minimized, no leave happens.
        if (this.roomId != null && !TextUtils.equals(this.roomId, roomId)) {
            VoiceEventHelper.helper().leaveRoom(null);
        }
        this.roomId = null;
        this.roomIntent = null;
        // Runs directly after the leave call returns, not from any leave result.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
