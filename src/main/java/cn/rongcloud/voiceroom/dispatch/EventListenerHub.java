/*
 * Holds one lazily created, process-wide CallbackDispatcher and uses it to wrap event listeners in
 * main-thread proxies. Because the dispatcher keeps a single listener reference, each wrap call
 * replaces the listener seen by all earlier proxies, and release detaches it from all of them.
 */
package cn.rongcloud.voiceroom.dispatch;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomEventListener;

/** 事件回调的拦截 */
public abstract class EventListenerHub implements RCVoiceRoomEventListener {

    private static volatile CallbackDispatcher<RCVoiceRoomEventListener> dispatcher;

    public static RCVoiceRoomEventListener wrap(RCVoiceRoomEventListener listener) {
        if (dispatcher == null) {
            synchronized (EventListenerHub.class) {
                if (dispatcher == null) {
                    dispatcher = new CallbackDispatcher<>();
                }
            }
        }
        return dispatcher.getProxy(listener, RCVoiceRoomEventListener.class);
    }

    public static void release() {
        if (dispatcher != null) {
            // 释放拦截对象
            dispatcher.release();
        }
    }
}
