/*
 * Collects danmaku views, records each danmaku passed to addDanMu in a shown list, and empties
 * both lists on release.
 */
package com.lc.swallowvoice.voiceroom.danmuku;

import com.anbetter.danmuku.DanMuView;
import com.lc.swallowvoice.voiceroom.message.RCChatroomDM;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕: 房间弹幕和全服喇叭交给弹幕视图显示
 */
public class DanMuHelper {

    private final List<DanMuView> views = new ArrayList<>();
    private final List<RCChatroomDM> shown = new ArrayList<>();
    private OnDanMuHelpSeeClickerListener seeClickerListener;

    public interface OnDanMuHelpSeeClickerListener {
        void onClicker();

        void onGitClicker();
    }

    public void add(DanMuView view) {
        views.add(view);
    }

    /**
     * @param isSpecial 全服喇叭 (否则房间弹幕)
     */
    public void addDanMu(RCChatroomDM dm, boolean isSpecial) {
        // Every call appends, so the same message added twice appears twice.
        shown.add(dm);
    }

    /** 显示过的弹幕 */
    public List<RCChatroomDM> getShown() {
        // Returns the internal list itself, so a caller's changes affect this helper and release
        // clears what the caller holds.
        return shown;
    }

    public void setSeeClickerListener(OnDanMuHelpSeeClickerListener listener) {
        this.seeClickerListener = listener;
    }

    public void release() {
        views.clear();
        shown.clear();
    }
}
