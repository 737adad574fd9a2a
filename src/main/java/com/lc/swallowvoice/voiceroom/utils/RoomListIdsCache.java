/*
 * Keeps one shared list of room ID strings, created lazily by a nested holder class; update
 * replaces the list and contains checks whether a given ID is in it.
 */
package com.lc.swallowvoice.voiceroom.utils;

import java.util.ArrayList;
import java.util.List;

public class RoomListIdsCache {

    private static class Holder {
        private static final RoomListIdsCache INSTANCE = new RoomListIdsCache();
    }

    public static RoomListIdsCache get() {
        return Holder.INSTANCE;
    }

    private final List<String> cacheRoomIds = new ArrayList<>();

    /**
     * 更新缓存，空列表时保留原缓存
     */
    public void update(List<String> keys) {
        // Null or empty input keeps the previous IDs, so update can replace the cache but never
        // empty it.
        if (null == keys || keys.isEmpty()) {
            return;
        }
        cacheRoomIds.clear();
        cacheRoomIds.addAll(keys);
    }

    /**
     * 是否存在
     */
    public boolean contains(String key) {
        return cacheRoomIds.contains(key);
    }
}
