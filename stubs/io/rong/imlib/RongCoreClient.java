// Stand-in for RongCloud IMLib's RongCoreClient (not served): a working IM inside the app's process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance is one user's connection; getInstance() is the app's own. The static part is the "server": it routes
 * messages between the connected instances (a second user, in tests, is another instance) and keeps private messages
 * for users not connected until they connect. Messages travel encoded and are decoded with the registered types.
 * Each connection keeps its private conversations (messages, latest, unread) and tells its conversation listeners
 * of every change.
 * Token convention: the backend issues IM tokens of the form "im:&lt;userId&gt;"; a connection is that user.
 */
public class RongCoreClient {
    public static final String TOKEN_PREFIX = "im:";
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, RongCoreClient> ONLINE = new HashMap<>();
    private static final Map<String, List<Message>> OFFLINE = new HashMap<>();
    private static final RongCoreClient APP = new RongCoreClient();

    static {
        registerMessageType(Arrays.asList(TextMessage.class, CommandMessage.class));
    }

    private String userId;
    private final List<IRongCoreListener.OnReceiveMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> history = new HashMap<>();
    private final List<Runnable> conversationListeners = new CopyOnWriteArrayList<>();

    public static RongCoreClient getInstance() {
        return APP;
    }

    public static void connect(String token, IRongCoreCallback.ConnectCallback callback) {
        APP.open(token, callback);
    }

    public static synchronized void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    /** Connects this connection as the user the token names. */
    public void open(String token, IRongCoreCallback.ConnectCallback callback) {
        // A token without the "im:" prefix, or with nothing after it, fails with
        // RC_CONN_TOKEN_INCORRECT. Any other token connects with no server check, and the
        // callbacks run on the caller's thread.
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            callback.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        List<Message> pending;
        synchronized (RongCoreClient.class) {
            if (userId != null) {
                ONLINE.remove(userId, this);
            }
            userId = token.substring(TOKEN_PREFIX.length());
            ONLINE.put(userId, this);
            pending = OFFLINE.remove(userId);
        }
        callback.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        callback.onSuccess(userId);
        if (pending != null) {
            for (Message message : pending) {
                receive(message);
            }
        }
    }

    /** Disconnects and receives no more: messages to the user wait as for anyone not connected; the user's local conversations close. */
    public void logout() {
        synchronized (RongCoreClient.class) {
            if (userId != null) {
                ONLINE.remove(userId, this);
            }
            userId = null;
        }
        synchronized (this) {
            // The SDK keeps its local database after logout; this stub forgets every conversation
            // and all history of the connection.
            conversations.clear();
            history.clear();
        }
        new Handler(Looper.getMainLooper()).post(this::conversationChanged);
    }

    public String getCurrentUserId() {
        return userId;
    }

    public IRongCoreListener.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return userId != null ? IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED
                : IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void addOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        listeners.add(listener);
    }

    public void removeOnReceiveMessageListener(IRongCoreListener.OnReceiveMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends to a user (PRIVATE) or to everyone else connected (CHATROOM: every connection is in every room). */
    public void sendMessage(ConversationType type, String targetId, MessageContent content,
                            IRongCoreCallback.ISendMessageCallback callback) {
        Message sent = new Message(type, targetId, userId, content);
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (userId == null) {
            callback.onError(sent, IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        if (tag == null || TYPES.get(tag.value()) != content.getClass()) {
            callback.onError(sent, IRongCoreEnum.CoreErrorCode.RC_MSG_TYPE_NOT_REGISTERED);
            return;
        }
        byte[] data = content.encode();
        List<RongCoreClient> to = new ArrayList<>();
        synchronized (RongCoreClient.class) {
            if (type == ConversationType.PRIVATE) {
                record(sent, false);
                RongCoreClient peer = ONLINE.get(targetId);
                if (peer != null) {
                    to.add(peer);
                } else {
                    OFFLINE.computeIfAbsent(targetId, k -> new ArrayList<>())
                            .add(new Message(type, userId, userId, decode(tag.value(), data)));
                }
            } else {
                // Unlike RongCloud, where a chatroom message reaches only those who joined the
                // room, here it reaches every other connection. No conversation or history is kept
                // for it.
                for (RongCoreClient client : ONLINE.values()) {
                    if (client != this) {
                        to.add(client);
                    }
                }
            }
        }
        for (RongCoreClient client : to) {
            String conversationId = type == ConversationType.PRIVATE ? userId : targetId;
            client.receive(new Message(type, conversationId, userId, decode(tag.value(), data)));
        }
        callback.onSuccess(sent);
        if (type == ConversationType.PRIVATE) {
            conversationChanged();
        }
    }

    public void addConversationListener(Runnable listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(Runnable listener) {
        conversationListeners.remove(listener);
    }

    /** This connection's conversations of the given types, the latest first. */
    public synchronized List<Conversation> getConversationList(ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) {
                list.add(0, conversation);
            }
        }
        return list;
    }

    /**
     * Gives the whole stored history at once, oldest first, where the SDK's call pages by count
     * and answers through a callback.
     */
    public synchronized List<Message> getHistoryMessages(ConversationType type, String targetId) {
        return new ArrayList<>(history.getOrDefault(type + ":" + targetId, new ArrayList<>()));
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(type + ":" + targetId);
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        conversationChanged();
    }

    /** Unread messages in this connection's conversations of the given types. */
    public synchronized int getUnreadCount(ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    private void receive(Message message) {
        boolean isPrivate = message.getConversationType() == ConversationType.PRIVATE;
        if (isPrivate) {
            int flag = message.getContent().getClass().getAnnotation(MessageTag.class).flag();
            record(message, (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED);
        }
        for (IRongCoreListener.OnReceiveMessageListener listener : listeners) {
            listener.onReceived(message);
        }
        if (isPrivate) {
            conversationChanged();
        }
    }

    private synchronized void record(Message message, boolean counted) {
        String key = message.getConversationType() + ":" + message.getTargetId();
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId());
        conversations.remove(key);
        conversations.put(key, conversation);
        conversation.setLatestMessage(message);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + (counted ? 1 : 0));
        history.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
    }

    private void conversationChanged() {
        for (Runnable listener : conversationListeners) {
            listener.run();
        }
    }

    private synchronized Conversation conversation(ConversationType type, String targetId) {
        return conversations.computeIfAbsent(type + ":" + targetId, k -> new Conversation(type, targetId));
    }

    private static MessageContent decode(String objectName, byte[] data) {
        try {
            return TYPES.get(objectName).getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(objectName + " has no public (byte[]) constructor", e);
        }
    }
}
