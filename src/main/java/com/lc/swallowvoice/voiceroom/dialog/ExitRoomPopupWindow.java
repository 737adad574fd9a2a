/*
 * Shows the room menu as a list dialog and routes each choice to an OnOptionClick callback.
 * Everyone gets minimize and leave. Only owner room types also get a close-room entry, so the list
 * has two or three items depending on roomOwnerType.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lc.swallowvoice.voiceroom.utils.RoomOwnerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间菜单: 收起 (最小化)、离开房间、房主关闭房间
 */
public class ExitRoomPopupWindow {

    private final Context context;
    private final RoomOwnerType roomOwnerType;
    private final OnOptionClick onOptionClick;

    /**
     * Receives the chosen option. Exactly one method is called per tap.
     */
    public interface OnOptionClick {
        void clickPackRoom();

        void clickLeaveRoom();

        void clickCloseRoom();
    }

    public ExitRoomPopupWindow(Context context, RoomOwnerType roomOwnerType, OnOptionClick onOptionClick) {
        this.context = context;
        this.roomOwnerType = roomOwnerType;
        this.onOptionClick = onOptionClick;
    }

    public void show(View anchor) {
        // The three *_OWNER room types count as the owner; any other type, including null, gets
        // only two items.
        boolean isOwner = roomOwnerType == RoomOwnerType.PERSONAL_OWNER || roomOwnerType == RoomOwnerType.VOICE_OWNER
                || roomOwnerType == RoomOwnerType.LOVE_OWNER;
        List<String> items = new ArrayList<>();
        items.add("收起房间");
        items.add("离开房间");
        if (isOwner) {
            items.add("关闭房间");
        }
        // Items are matched by position: 0 is minimize, 1 is leave and 2 is close.
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        onOptionClick.clickPackRoom();
                    } else if (which == 1) {
                        onOptionClick.clickLeaveRoom();
                    } else {
                        // Position 2 exists only when the close item was added for an owner, so
                        // non-owners cannot reach this branch.
                        onOptionClick.clickCloseRoom();
                    }
                })
                .show();
    }
}
