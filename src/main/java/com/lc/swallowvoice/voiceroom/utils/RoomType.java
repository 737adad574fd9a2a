/*
 * Maps each room kind to a fixed integer code, which can be read through the public field or
 * through getType.
 */
package com.lc.swallowvoice.voiceroom.utils;

public enum RoomType {
    /**
     * 个人房
     */
    PERSONAL_ROOM(1),
    /**
     * 轰趴房
     */
    PARTY_ROOM(3),
    /**
     * 相亲房
     */
    LOVE_ROOM(4),
    PERSONAL_PARTY_ROOM(5);

    public int type;

    RoomType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
