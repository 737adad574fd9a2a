/*
 * Shows one private conversation's history from RongCoreClient and sends typed text through
 * RCIMHelper. The refresh runnable marks the conversation read and reloads all its messages. It
 * runs on every resume and stays registered as a conversation listener only between resume and
 * pause, so changes made while away show on return. Rows align to the end for the current user's
 * messages and to the start for the other side's.
 */
package com.lc.swallowvoice.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.voiceroom.api.IMHelper;
import cn.rongcloud.voiceroom.api.RCIMHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.utils.MToast;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** A private conversation (opened by RouteUtils with the extras "targetId" and "title"): its messages, read on sight, and a reply box. */
public class MyConversationActivity extends BaseActivity {
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Set in onCreate from the "targetId" extra, which always runs before refresh first runs in
     * onResume.
     */
    private String targetId;
    private final Runnable refresh = () -> {
        // Cleared before loading so the unread count drops while the user is looking at the
        // messages.
        RongCoreClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId);
        adapter.setList(RongCoreClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_conversation);
        targetId = getIntent().getStringExtra("targetId");
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the target id.
        setTitleName(TextUtils.isEmpty(title) ? targetId : title);
        RecyclerView list = findViewById(R.id.conversation_messages);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        EditText input = findViewById(R.id.conversation_input);
        findViewById(R.id.conversation_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Text is trimmed first, so blank or all-space input sends nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            RCIMHelper.get().sendPrivateMessage(targetId, TextMessage.obtain(text), new IMHelper.SendMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    // The box is cleared only on success, so text that failed to send stays in the
                    // box.
                    input.setText("");
                }

                @Override
                public void onError(Message message, int errorCode, String reason) {
                    MToast.show(reason);
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the listener is held only while the screen is in the foreground.
        RongCoreClient.getInstance().addConversationListener(refresh);
        refresh.run();
    }

    @Override
    protected void onPause() {
        RongCoreClient.getInstance().removeConversationListener(refresh);
        super.onPause();
    }

    private static class MessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.item_chat_message);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Message item) {
            // Compares the sender with the signed-in user's id to choose the row's side.
            boolean mine = TextUtils.equals(item.getSenderUserId(), RongCoreClient.getInstance().getCurrentUserId());
            // Content that is not text shows the message_other string instead.
            String text = item.getContent() instanceof TextMessage ? ((TextMessage) item.getContent()).getContent()
                    : getContext().getString(R.string.message_other);
            holder.setText(R.id.chat_message_text, text);
            holder.getView(R.id.chat_message_text).setTextAlignment(mine ? android.view.View.TEXT_ALIGNMENT_VIEW_END
                    : android.view.View.TEXT_ALIGNMENT_VIEW_START);
        }
    }
}
