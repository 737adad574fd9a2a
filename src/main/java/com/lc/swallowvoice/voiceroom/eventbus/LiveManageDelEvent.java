/*
 * Event carrying the id and name of the administrator who was removed.
 */
package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 删除了房间管理员
 */
public class LiveManageDelEvent {
    public String user_id;
    public String user_name;

    public LiveManageDelEvent(String user_id, String user_name) {
        this.user_id = user_id;
        this.user_name = user_name;
    }
}
