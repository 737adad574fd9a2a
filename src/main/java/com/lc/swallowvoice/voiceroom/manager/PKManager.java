/*
 * Single shared PK state holder: init stores the listener and resets the state to PK_NONE, unInit
 * clears both, and the invitation and quit actions only show a toast.
 */
package com.lc.swallowvoice.voiceroom.manager;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lc.swallowvoice.utils.MToast;

import com.lc.swallowvoice.voiceroom.bean.PKState;
import com.lc.swallowvoice.voiceroom.pk.inter.SimpleVoicePkListener;

/**
 * 房间 PK: 这里只有状态 (没有 PK 时为 PK_NONE)
 */
public class PKManager {

    private static final PKManager INSTANCE = new PKManager();
    private PKState pkState = PKState.PK_NONE;
    private SimpleVoicePkListener listener;

    public static PKManager get() {
        return INSTANCE;
    }

    public PKState getPkState() {
        return pkState;
    }

    public void init(String roomId, int roomType, View pkView, SimpleVoicePkListener listener) {
        this.listener = listener;
        // The state is reset on each init so that state from a previous room does not carry over.
        pkState = PKState.PK_NONE;
    }

    public void unInit() {
        listener = null;
        pkState = PKState.PK_NONE;
    }

    /** 发起 PK 邀请 (没有 PK 服务: 提示) */
    public void showPkInvitation(FragmentActivity activity) {
        MToast.show("敬请期待");
    }

    public void showCancelPkInvitation(FragmentActivity activity) {
        MToast.show("敬请期待");
    }

    public void showQuitPK(FragmentActivity activity) {
        MToast.show("敬请期待");
    }

    public void enterPkWithAnimation(View from, View to, long duration) {
        // Swaps at once: from is removed from layout with GONE before to is shown; both methods
        // perform the same swap.
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }

    public void quitPkWithAnimation(View from, View to, long duration) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }
}
