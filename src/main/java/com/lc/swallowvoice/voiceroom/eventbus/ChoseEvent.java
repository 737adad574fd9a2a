/*
 * Event carrying the id and nickname of the user picked from a list.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 在线用户列表里选中的用户（MyOnLineListActivity → 打开它的房间）
 */
public class ChoseEvent {
    public String id;
    public String nickname;

    public ChoseEvent(String id, String nickname) {
        this.id = id;
        this.nickname = nickname;
    }
}
