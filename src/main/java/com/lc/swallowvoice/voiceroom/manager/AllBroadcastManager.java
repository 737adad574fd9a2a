/*
 * Shared store of server-wide broadcast messages: addMessage keeps each one and hands it straight
 * to the current listener.
 */
package com.lc.swallowvoice.voiceroom.manager;

import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 全服广播: 依次显示
 */
public class AllBroadcastManager {

    private static final AllBroadcastManager INSTANCE = new AllBroadcastManager();
    private final List<RCAllBroadcastMessage> messages = new ArrayList<>();
    private OnObtainMessage listener;

    public interface OnObtainMessage {
        void onMessage(RCAllBroadcastMessage message);
    }

    public static AllBroadcastManager getInstance() {
        return INSTANCE;
    }

    /**
     * There is only one listener: a new one replaces the old, null stops delivery, and messages
     * stored earlier are not replayed to it.
     */
    public void setListener(OnObtainMessage listener) {
        this.listener = listener;
    }

    public void addMessage(RCAllBroadcastMessage message) {
        messages.add(message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
