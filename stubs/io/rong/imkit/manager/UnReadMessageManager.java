// Stand-in for RongCloud IMKit's UnReadMessageManager (not served): tells observers the app connection's unread count.
package io.rong.imkit.manager;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new LinkedHashMap<>();

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private UnReadMessageManager() {
        RongCoreClient.getInstance().addConversationListener(() -> {
            Map<IUnReadMessageObserver, Conversation.ConversationType[]> now;
            synchronized (this) {
                now = new LinkedHashMap<>(observers);
            }
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : now.entrySet()) {
                e.getKey().onCountChanged(RongCoreClient.getInstance().getUnreadCount(e.getValue()));
            }
        });
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    /** Adds the observer and tells it the current count. */
    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        synchronized (this) {
            observers.put(observer, types);
        }
        observer.onCountChanged(RongCoreClient.getInstance().getUnreadCount(types));
    }

    public synchronized void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }
}
