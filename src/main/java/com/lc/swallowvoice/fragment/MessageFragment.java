/*
 * Lists the private conversations from RongCoreClient and opens a chat with the tapped user. The
 * refresh runnable reloads the whole list and serves as the client's change listener. It is added
 * when the view is made and removed when the view is destroyed, so updates stop with the view. Row
 * names come from UserProvider, with the user id as fallback.
 */
package com.lc.swallowvoice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.base.BaseFragment;
import com.lc.swallowvoice.message.IMController;
import com.lc.swallowvoice.voiceroom.provider.UserProvider;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The messages tab: the private conversations, the latest first, with their unread counts. */
public class MessageFragment extends BaseFragment {
    private final ConversationAdapter adapter = new ConversationAdapter();
    /**
     * Replaces the adapter's whole list on every call; it serves as both the first load and the
     * change listener.
     */
    private final Runnable refresh = () -> adapter.setList(
            RongCoreClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE));

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.message_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setEmptyView(setEmptyView(0, getString(R.string.message_empty)));
        // Opens a private chat with the tapped row's target id, titled with the name found for it.
        adapter.setOnItemClickListener((a, v, position) -> IMController.startConversation(requireContext(),
                adapter.getItem(position).getTargetId(), name(adapter.getItem(position).getTargetId())));
        RongCoreClient.getInstance().addConversationListener(refresh);
        // Run once by hand so the list is filled before any change is reported.
        refresh.run();
    }

    @Override
    public void onDestroyView() {
        RongCoreClient.getInstance().removeConversationListener(refresh);
        super.onDestroyView();
    }

    /** The user's name where the app has seen it in a room, else the user id. */
    private static String name(String userId) {
        // A one-element array lets the lambda store its result. It starts as the user id, and an
        // empty provider name also falls back to the id.
        String[] name = {userId};
        UserProvider.provider().getAsyn(userId, info -> name[0] = TextUtils.isEmpty(info.getName()) ? userId : info.getName());
        return name[0];
    }

    /**
     * Text of a text message, or null for any other content.
     */
    static String text(Message message) {
        return message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : null;
    }

    private static class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {
        ConversationAdapter() {
            super(R.layout.item_conversation);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Conversation item) {
            // No latest message gives an empty line. A non-text latest message gives null here and
            // the message_other string below.
            String latest = item.getLatestMessage() == null ? "" : text(item.getLatestMessage());
            int unread = item.getUnreadMessageCount();
            // The badge shows the count up to 98 and "99+" from 99 on, so 98 gives "98" and 99
            // gives "99+". It is hidden at zero.
            holder.setText(R.id.conversation_name, name(item.getTargetId()))
                    .setText(R.id.conversation_latest, latest != null ? latest : getContext().getString(R.string.message_other))
                    .setText(R.id.conversation_unread, unread < 99 ? String.valueOf(unread) : "99+")
                    .setGone(R.id.conversation_unread, unread == 0);
        }
    }
}
