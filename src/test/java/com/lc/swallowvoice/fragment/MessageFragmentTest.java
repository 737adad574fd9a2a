package com.lc.swallowvoice.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.message.MyConversationActivity;
import com.lc.swallowvoice.voiceroom.provider.UserProvider;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends FlowTest {

    @Test
    public void theTabListsTheConversationAndOpeningItReadsItAndReplies() throws Exception {
        // Routes conversations to MyConversationActivity, so clicking a row opens it.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        // This test is user 301; a second client as 302 sends to it and receives the reply.
        RongCoreClient.connect("im:301", new Connected());
        RongCoreClient other = new RongCoreClient();
        other.open("im:302", new Connected());
        List<Message> otherReceived = new ArrayList<>();
        other.addOnReceiveMessageListener(otherReceived::add);
        other.sendMessage(ConversationType.PRIVATE, "301", TextMessage.obtain("在吗"), new Sent());
        List<Integer> unread = new ArrayList<>();
        // Records each unread total reported; the first and the last are compared after opening
        // the chat.
        UnReadMessageManager.getInstance().addObserver(new ConversationType[] {ConversationType.PRIVATE}, unread::add);

        // Gives 302 a name, so the row and title show Bea.
        UserProvider.provider().update(new UserInfo("302", "Bea", Uri.parse("")));

        FragmentActivity host = start(FragmentActivity.class, new Intent());
        MessageFragment tab = new MessageFragment();
        // commitNow builds the view at once, so the list can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View row = row(tab.requireView().findViewById(R.id.message_list), 0);
        assertEquals("Bea", text(row.findViewById(R.id.conversation_name)));
        assertEquals("在吗", text(row.findViewById(R.id.conversation_latest)));
        assertEquals("1", text(row.findViewById(R.id.conversation_unread)));

        click(row);
        MyConversationActivity chat = next(host, MyConversationActivity.class);
        assertEquals("Bea", text(chat.findViewById(R.id.title_center_layout)));
        // Opening the chat lowers the unread total by one from its first reported value.
        assertEquals(unread.get(0) - 1, (int) unread.get(unread.size() - 1));

        ((EditText) chat.findViewById(R.id.conversation_input)).setText("好的");
        click(chat.findViewById(R.id.conversation_send));
        // Checked straight after the click with no wait, so the reply is delivered within the
        // click.
        assertEquals(1, otherReceived.size());
        assertEquals("好的", ((TextMessage) otherReceived.get(0).getContent()).getContent());
    }
}
