/*
 * Keeps the room's public-screen messages in arrival order and shows each one as a single plain
 * TextView line. setMessages and interMessage add entries and then scroll to the last item. textOf
 * turns each message type into its display text, and userIdOf picks the sender id, so a tap on a
 * barrage or enter line reports that user to the listener. clear empties the list and redraws it,
 * while release only empties it.
 */
package com.lc.swallowvoice.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.voiceroom.message.RCChatroomAdmin;
import com.lc.swallowvoice.voiceroom.message.RCChatroomBarrage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomEnter;
import com.lc.swallowvoice.voiceroom.message.RCChatroomExpression;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGift;
import com.lc.swallowvoice.voiceroom.message.RCChatroomGiftAll;
import com.lc.swallowvoice.voiceroom.message.RCChatroomKickOut;
import com.lc.swallowvoice.voiceroom.message.RCChatroomLocationMessage;
import com.lc.swallowvoice.voiceroom.message.RCChatroomNotice;
import com.lc.swallowvoice.voiceroom.message.RCFollowMsg;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间公屏的消息
 */
public class RoomMessageAdapter extends RecyclerView.Adapter<RoomMessageAdapter.Holder> {

    /**
     * Messages in display order; the last one is the newest and is the one scrolled to.
     */
    private final List<MessageContent> messages = new ArrayList<>();
    private final Context context;
    /**
     * Held so that added messages can scroll the list to its end.
     */
    private final RecyclerView recyclerView;
    /**
     * May be null; taps are then ignored.
     */
    private final OnClickMessageUserListener listener;
    private String roomCreateId;

    public interface OnClickMessageUserListener {
        void clickMessageUser(String uid);

        void clickMessageUser(String uid, String name, String portrait);
    }

    public RoomMessageAdapter(Context context, RecyclerView recyclerView, OnClickMessageUserListener listener, RoomType roomType) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public void setRoomCreateId(String roomCreateId) {
        this.roomCreateId = roomCreateId;
    }

    /**
     * isRefresh true replaces the list and false appends to it; a null list adds nothing. The
     * whole list is redrawn, then scrolled to the last message.
     */
    public void setMessages(List<MessageContent> list, boolean isRefresh) {
        if (isRefresh) {
            messages.clear();
        }
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
        scrollToEnd();
    }

    /**
     * Null messages are dropped. Only the new last row is announced, so the existing rows are not
     * rebound.
     */
    public void interMessage(MessageContent message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear, this empties the list without notifying the adapter.
     */
    public void release() {
        messages.clear();
    }

    private void scrollToEnd() {
        // Skipped on an empty list, where size - 1 would be -1.
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /** 一条消息在公屏上的文字 */
    public static String textOf(MessageContent content) {
        // Checks run in this order and the first matching type wins; any other type, or null,
        // gives an empty string.
        if (content instanceof RCChatroomBarrage) {
            RCChatroomBarrage m = (RCChatroomBarrage) content;
            // For example, user name A with content hi gives A：hi, with a full-width colon.
            return m.getUserName() + "：" + m.getContent();
        } else if (content instanceof RCChatroomEnter) {
            return ((RCChatroomEnter) content).getUserName() + " 进入了房间";
        } else if (content instanceof RCChatroomLocationMessage) {
            return ((RCChatroomLocationMessage) content).getContent();
        } else if (content instanceof RCChatroomAdmin) {
            RCChatroomAdmin m = (RCChatroomAdmin) content;
            // Only the string 1 means the user was made admin; any other value, including null,
            // reads as revoked.
            return m.getUserName() + ("1".equals(m.getIsAdmin()) ? " 成为管理员" : " 被撤销管理员");
        } else if (content instanceof RCChatroomKickOut) {
            RCChatroomKickOut m = (RCChatroomKickOut) content;
            // Type 1 reads as muted; any other value reads as kicked out.
            return m.getTargetName() + ("1".equals(m.getType()) ? " 被禁言" : " 被踢出房间");
        } else if (content instanceof RCChatroomGift) {
            RCChatroomGift m = (RCChatroomGift) content;
            // For example, A sending B a gift named Rose with number 3 gives A 送给 B Rosex3.
            return m.getUserName() + " 送给 " + m.getTargetName() + " " + m.getGiftName() + "x" + m.getNumber();
        } else if (content instanceof RCChatroomGiftAll) {
            RCChatroomGiftAll m = (RCChatroomGiftAll) content;
            return m.getUserName() + " 全麦送出 " + m.getGiftName() + "x" + m.getNumber();
        } else if (content instanceof RCChatroomExpression) {
            return "[表情]";
        } else if (content instanceof RCFollowMsg) {
            RCFollowMsg m = (RCFollowMsg) content;
            // With no user, only the suffix is shown.
            return (m.getUser() == null ? "" : m.getUser().getNickname()) + " 关注了房主";
        } else if (content instanceof RCChatroomNotice) {
            return ((RCChatroomNotice) content).getUserName() + " 开通了守护";
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return "";
    }

    /**
     * Only barrage and enter messages carry a sender here; every other type gives null, which
     * makes the tap do nothing.
     */
    private static String userIdOf(MessageContent content) {
        if (content instanceof RCChatroomBarrage) {
            return ((RCChatroomBarrage) content).getUserId();
        } else if (content instanceof RCChatroomEnter) {
            return ((RCChatroomEnter) content).getUserId();
        }
        return null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are plain TextViews built in code, not inflated from a layout.
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageContent content = messages.get(position);
        holder.text.setText(textOf(content));
        // The id is worked out at bind time and captured by the click listener, so a recycled row
        // gets a fresh listener on each bind.
        String userId = userIdOf(content);
        holder.text.setOnClickListener(v -> {
            // A null or empty id, or a missing listener, makes the tap do nothing.
            if (!TextUtils.isEmpty(userId) && listener != null) {
                listener.clickMessageUser(userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
