/*
 * Lists online room members who can be invited to a seat, and sends the chosen one through
 * SeatActionClickListener.clickInviteSeat. Candidates are drawn from the MemberCache online list,
 * leaving out the current user and the ids given as already on a seat. When the list changes while
 * showing, setObInviteSeatListChangeSuject dismisses the dialog and rebuilds it.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;
import com.lc.swallowvoice.voiceroom.bean.User;
import com.lc.swallowvoice.voiceroom.config.UserManager;
import com.lc.swallowvoice.voiceroom.inter.SeatActionClickListener;
import com.lc.swallowvoice.voiceroom.model.MemberCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房主邀请在线观众上麦
 */
public class InviteSeatFragment {

    private final Context context;
    private final String roomId;
    /**
     * Fixed at construction, so later seat changes are not reflected until a new instance is made.
     */
    private final List<String> onSeatIds;
    private SeatActionClickListener listener;
    private int inviteSeatIndex;
    private AlertDialog dialog;

    public InviteSeatFragment(Context context, String roomId, String memberIds) {
        this.context = context;
        this.roomId = roomId;
        // memberIds is comma separated; for example "a,b" gives [a, b]. A null or empty string
        // gives an empty list, so no member is excluded as already seated.
        this.onSeatIds = TextUtils.isEmpty(memberIds) ? new ArrayList<>() : Arrays.asList(memberIds.split(","));
    }

    public void setInviteSeatIndex(int index) {
        this.inviteSeatIndex = index;
    }

    public void setSeatActionClickListener(SeatActionClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** 在线列表变了: 重新显示 */
    public void setObInviteSeatListChangeSuject() {
        // Rebuilds only while the dialog is visible. When it is hidden the update is skipped, and
        // the next show() recomputes the candidates anyway.
        if (isShowing()) {
            dialog.dismiss();
            show();
        }
    }

    /**
     * Builds a fresh list on each call from the cached online users. It returns an empty list when
     * the cache has no value or no users.
     */
    private List<User> candidates() {
        List<User> users = new ArrayList<>();
        LiveLineUser line = MemberCache.getInstance().getLineUserList().getValue();
        if (line != null && line.user != null) {
            for (User user : line.user) {
                // Skips the current user and anyone in onSeatIds, so an online list of {me, a, b}
                // with memberIds "a" yields only [b].
                if (!TextUtils.equals(user.getId(), UserManager.get().getId()) && !onSeatIds.contains(user.getId())) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    public void show() {
        List<User> users = candidates();
        String[] names = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            names[i] = users.get(i).getNickname() + "  邀请上麦";
        }
        // With no candidates the title says so and the list is empty, leaving nothing to tap.
        dialog = new AlertDialog.Builder(context)
                .setTitle(users.isEmpty() ? "暂无可邀请的观众" : "邀请上麦")
                .setItems(names, (d, which) -> listener.clickInviteSeat(inviteSeatIndex, users.get(which), (result, msg) -> {
                    if (!TextUtils.isEmpty(msg)) {
                        MToast.show(msg);
                    }
                }))
                .create();
        dialog.show();
    }
}
