// Stand-in for RongCloud IMLib's Conversation (not served): a conversation, its unread count and latest message.
package io.rong.imlib.model;

/**
 * Keeps only the type, target, unread count and latest message; the SDK's Conversation carries
 * many more fields.
 */
public class Conversation {
    public enum ConversationType { PRIVATE, CHATROOM }

    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}
