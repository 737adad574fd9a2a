package com.lc.swallowvoice.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.message.MyConversationActivity;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void theTabListsTheConversationAndOpeningItReadsItAndReplies() {
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        RongCoreClient.connect("im:301", new Connected());
        RongCoreClient other = new RongCoreClient();
        other.open("im:302", new Connected());
        List<Message> otherReceived = new ArrayList<>();
        other.addOnReceiveMessageListener(otherReceived::add);
        other.sendMessage(ConversationType.PRIVATE, "301", TextMessage.obtain("在吗"), new Sent());
        List<Integer> unread = new ArrayList<>();
        UnReadMessageManager.getInstance().addObserver(new ConversationType[] {ConversationType.PRIVATE}, unread::add);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment tab = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.message_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("302", ((TextView) row.itemView.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("在吗", ((TextView) row.itemView.findViewById(R.id.conversation_latest)).getText().toString());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.conversation_unread)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        MyConversationActivity chat = Robolectric.buildActivity(MyConversationActivity.class, opened).setup().get();
        assertEquals(unread.get(0) - 1, (int) unread.get(unread.size() - 1));

        ((EditText) chat.findViewById(R.id.conversation_input)).setText("好的");
        chat.findViewById(R.id.conversation_send).performClick();
        assertEquals(1, otherReceived.size());
        assertEquals("好的", ((TextMessage) otherReceived.get(0).getContent()).getContent());
    }

    private static class Connected extends IRongCoreCallback.ConnectCallback {
        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(IRongCoreEnum.ConnectionErrorCode errorCode) {
            throw new AssertionError(errorCode);
        }

        @Override
        public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status) {
        }
    }

    private static class Sent implements IRongCoreCallback.ISendMessageCallback {
        @Override
        public void onSuccess(Message message) {
        }

        @Override
        public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
            throw new AssertionError(errorCode);
        }
    }
}
