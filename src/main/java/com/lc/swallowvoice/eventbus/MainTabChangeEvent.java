/*
 * Event object holding the index of the bottom tab to show.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 切换首页底部导航到 tab_pos
 */
public class MainTabChangeEvent {
    public int tab_pos;

    public MainTabChangeEvent(int tab_pos) {
        this.tab_pos = tab_pos;
    }
}
