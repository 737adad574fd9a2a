/*
 * Adapts IMHelper to the RongCloud IM SDK. Receive listeners and message sending go through the
 * connection chosen at construction, or RongCoreClient's singleton when none was given. Chatroom
 * KV calls and message-type registration always use the static or singleton SDK entry points. The
 * KV write and delete methods call back with SUCCESS as soon as the SDK call returns, and
 * getAllEntries hands the SDK's map straight to its callback on the calling thread.
 */
package cn.rongcloud.voiceroom.api;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** IMHelper on the app's own RongCloud IM connection. */
public class RCIMHelper implements IMHelper {
    /**
     * Shared helper for the app's own connection; its null client makes client() resolve
     * RongCoreClient.getInstance() on every call.
     */
    private static final RCIMHelper INSTANCE = new RCIMHelper(null);

    /** the connection; null: the app's own */
    private final RongCoreClient client;

    private RCIMHelper(RongCoreClient client) {
        this.client = client;
    }

    public static IMHelper get() {
        return INSTANCE;
    }

    /** IMHelper on another connection (another user in the same process) */
    public static IMHelper of(RongCoreClient client) {
        return new RCIMHelper(client);
    }

    /**
     * Resolved on each call, so the app-wide helper uses whatever RongCoreClient.getInstance()
     * returns at that moment.
     */
    private RongCoreClient client() {
        return client == null ? RongCoreClient.getInstance() : client;
    }

    @Override
    @SafeVarargs
    public final void registerMessageTypes(Class<? extends MessageContent>... messageTypeClasses) {
        // Registration is a static SDK call, so it applies to the whole process whichever
        // connection this helper wraps.
        RongCoreClient.registerMessageType(Arrays.asList(messageTypeClasses));
    }

    @Override
    public void addMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        client().addOnReceiveMessageListener(listener);
    }

    @Override
    public void removeMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        client().removeOnReceiveMessageListener(listener);
    }

    @Override
    public void addKVStatusListener(RongChatRoomClient.KVStatusListener listener) {
        // Always registered on the chatroom singleton, also for helpers built with of(client).
        RongChatRoomClient.getInstance().addKVStatusListener(listener);
    }

    @Override
    public void updateEntry(String chatRoomId, String key, String value, boolean isAutoDelete, boolean notification,
                            IResultBack<IRongCoreEnum.CoreErrorCode> callback) {
        // Delegates as a one-entry map, and always passes true as the overwrite flag.
        updateEntries(chatRoomId, Collections.singletonMap(key, value), isAutoDelete, true, callback);
    }

    @Override
    public void updateEntries(String chatRoomId, Map<String, String> kvs, boolean isAutoDelete, boolean isOverwrite,
                              IResultBack<IRongCoreEnum.CoreErrorCode> callback) {
        // The callback is invoked synchronously with SUCCESS once setChatRoomEntries returns.
        RongChatRoomClient.getInstance().setChatRoomEntries(chatRoomId, kvs, isOverwrite);
        callback.onResult(IRongCoreEnum.CoreErrorCode.SUCCESS);
    }

    @Override
    public void deleteEntries(String chatRoomId, List<String> keys, boolean notification,
                              IResultBack<IRongCoreEnum.CoreErrorCode> callback) {
        // Like updateEntries, this reports SUCCESS synchronously once the removal call returns.
        RongChatRoomClient.getInstance().removeChatRoomEntries(chatRoomId, keys);
        callback.onResult(IRongCoreEnum.CoreErrorCode.SUCCESS);
    }

    @Override
    public void getAllEntries(String chatRoomId, IResultBack<Map<String, String>> callback) {
        // The callback runs on the calling thread with whatever map getAllChatRoomEntries returns.
        callback.onResult(RongChatRoomClient.getInstance().getAllChatRoomEntries(chatRoomId));
    }

    @Override
    public void sendChatRoomMessage(String targetId, MessageContent msg, SendMessageCallback callback) {
        sendMessage(Conversation.ConversationType.CHATROOM, targetId, msg, callback);
    }

    @Override
    public void sendPrivateMessage(String targetId, MessageContent msg, SendMessageCallback callback) {
        sendMessage(Conversation.ConversationType.PRIVATE, targetId, msg, callback);
    }

    @Override
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent msg,
                            SendMessageCallback callback) {
        client().sendMessage(type, targetId, msg, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
                // Turns the SDK error enum into its numeric value plus its enum name for the
                // SendMessageCallback.
                callback.onError(message, errorCode.getValue(), errorCode.name());
            }
        });
    }
}
