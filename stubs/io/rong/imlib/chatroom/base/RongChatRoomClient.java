// Stand-in for RongCloud IMLib's RongChatRoomClient (not served): chat rooms' key-values, kept in the process.
package io.rong.imlib.chatroom.base;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entries live only in this process's memory and listeners run at once on the caller's thread,
 * unlike RongCloud's client, which keeps chat-room entries on its server and reports results
 * through callbacks.
 */
public class RongChatRoomClient {
    private static final RongChatRoomClient INSTANCE = new RongChatRoomClient();
    private final Map<String, Map<String, String>> rooms = new HashMap<>();
    private final List<KVStatusListener> listeners = new CopyOnWriteArrayList<>();

    public interface KVStatusListener {
        void onChatRoomKVUpdate(String roomId, Map<String, String> changed);

        void onChatRoomKVRemove(String roomId, Map<String, String> removed);
    }

    public static RongChatRoomClient getInstance() {
        return INSTANCE;
    }

    public void addKVStatusListener(KVStatusListener listener) {
        listeners.add(listener);
    }

    /** Stores the entries; with overwrite false, keys already set keep their value. */
    public void setChatRoomEntries(String roomId, Map<String, String> entries, boolean overwrite) {
        Map<String, String> changed = new HashMap<>();
        synchronized (this) {
            Map<String, String> room = rooms.computeIfAbsent(roomId, k -> new HashMap<>());
            for (Map.Entry<String, String> e : entries.entrySet()) {
                if (overwrite || !room.containsKey(e.getKey())) {
                    room.put(e.getKey(), e.getValue());
                    changed.put(e.getKey(), e.getValue());
                }
            }
        }
        for (KVStatusListener listener : listeners) {
            listener.onChatRoomKVUpdate(roomId, changed);
        }
    }

    public void removeChatRoomEntries(String roomId, List<String> keys) {
        Map<String, String> removed = new HashMap<>();
        synchronized (this) {
            Map<String, String> room = rooms.computeIfAbsent(roomId, k -> new HashMap<>());
            for (String key : keys) {
                if (room.containsKey(key)) {
                    removed.put(key, room.remove(key));
                }
            }
        }
        for (KVStatusListener listener : listeners) {
            listener.onChatRoomKVRemove(roomId, removed);
        }
    }

    public synchronized Map<String, String> getAllChatRoomEntries(String roomId) {
        return new HashMap<>(rooms.getOrDefault(roomId, new HashMap<>()));
    }
}
