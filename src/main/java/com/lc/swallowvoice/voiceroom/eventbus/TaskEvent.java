package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 任务中心 → 房间: 1 离开房间, 3 送礼物
 */
public class TaskEvent {
    public int type;

    public TaskEvent(int type) {
        this.type = type;
    }
}
