/*
 * Checks that a private text sent by a second client reaches both RCIMHelper's message listener
 * and the unread-count observer for private conversations.
 */
package cn.rongcloud.voiceroom.api;

import static org.junit.Assert.assertEquals;

import com.lc.swallowvoice.FlowTest.Connected;
import com.lc.swallowvoice.FlowTest.Sent;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RCIMHelperTest {

    @Test
    public void privateMessageFromAnotherUserReachesTheAppsListenerAndRaisesUnread() {
        // User 101 uses the static connection, while user 202 gets a separate client instance, so
        // both live in one process.
        RongCoreClient.connect("im:101", new Connected());
        List<Message> received = new ArrayList<>();
        RCIMHelper.get().addMessageListener(received::add);
        List<Integer> unread = new ArrayList<>();
        UnReadMessageManager.getInstance().addObserver(new ConversationType[] {ConversationType.PRIVATE}, unread::add);

        RongCoreClient other = new RongCoreClient();
        other.open("im:202", new Connected());
        other.sendMessage(ConversationType.PRIVATE, "101", TextMessage.obtain("你好"), new Sent());

        // Asserted straight after sendMessage with no waiting, so delivery has to finish within
        // that call.
        assertEquals(1, received.size());
        assertEquals("202", received.get(0).getSenderUserId());
        assertEquals("你好", ((TextMessage) received.get(0).getContent()).getContent());
        // Two unread reports, with the second exactly one above the first, show that the message
        // raised the count by one.
        assertEquals(2, unread.size());
        assertEquals(unread.get(0) + 1, (int) unread.get(1));
    }
}
