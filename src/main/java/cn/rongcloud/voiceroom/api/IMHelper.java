package cn.rongcloud.voiceroom.api;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

public interface IMHelper {

    interface IResultBack<T> {
        void onResult(T t);
    }

    interface SendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, int errorCode, String reason);
    }

    /**
     * 注册自定义消息
     *
     * @param messageTypeClasses 消息类型类集合
     */
    void registerMessageTypes(Class<? extends MessageContent>... messageTypeClasses);

    /**
     * 添加聊天室消息监听器
     *
     * @param listener 聊天室消息监听器
     */
    void addMessageListener(final IRongCoreListener.OnReceiveMessageListener listener);

    /**
     * 移除消息监听器
     *
     * @param listener 聊天室消息监听器
     */
    void removeMessageListener(final IRongCoreListener.OnReceiveMessageListener listener);

    /**
     * 添加聊天室 KV 属性监听器
     *
     * @param listener 聊天室属性监听器
     */
    void addKVStatusListener(final RongChatRoomClient.KVStatusListener listener);

    /**
     * 存储 Kv 属性
     *
     * @param chatRoomId 聊天室 Id
     * @param key 键
     * @param value 值
     * @param isAutoDelete 是否自动删除
     * @param notification 是否通知
     * @param callback 回调
     */
    void updateEntry(
            final String chatRoomId,
            final String key,
            final String value,
            final boolean isAutoDelete,
            final boolean notification,
            final IResultBack<IRongCoreEnum.CoreErrorCode> callback);

    /**
     * 批量存储 Kv 属性
     *
     * @param chatRoomId 聊天室 Id
     * @param kvs 待存储的 KV 键值对
     * @param isAutoDelete 是否自动删除
     * @param isOverwrite 是否覆盖
     * @param callback 回调
     */
    void updateEntries(
            final String chatRoomId,
            final Map<String, String> kvs,
            final boolean isAutoDelete,
            final boolean isOverwrite,
            final IResultBack<IRongCoreEnum.CoreErrorCode> callback);

    /**
     * 删除多个 KV 属性
     *
     * @param chatRoomId 聊天室 Id
     * @param keys 待删除的 KV 键
     * @param notification 是否通知
     * @param callback 回调
     */
    void deleteEntries(
            final String chatRoomId,
            final List<String> keys,
            final boolean notification,
            final IResultBack<IRongCoreEnum.CoreErrorCode> callback);

    /**
     * 获取当前聊天室的键值对
     *
     * @param chatRoomId 聊天室 Id
     * @param callback 回调
     */
    void getAllEntries(
            final String chatRoomId, final IResultBack<Map<String, String>> callback);

    void sendChatRoomMessage(String targetId, MessageContent msg, SendMessageCallback callback);

    void sendPrivateMessage(String targetId, MessageContent msg, SendMessageCallback callback);

    void sendMessage(
            Conversation.ConversationType type,
            String targetId,
            MessageContent msg,
            SendMessageCallback callback);
}
