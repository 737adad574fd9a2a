/*
 * Checks that a collected room shows up under "my collection" in the me tab and that tapping it
 * opens the voice room. The test writes the collection row straight into the server's table, walks
 * from the main screen's me tab into the collection list, and checks both the row's text and the
 * room ids the next intent carries.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.MainNavigationActivity;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.voiceroom.VoiceRoomActivity;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "My collection": the rooms I collected, from the me tab, and a row opens its room. */
@RunWith(RobolectricTestRunner.class)
public class CollectFlowsTest extends FlowTest {

    /**
     * Inserts the collection directly, so only the reading side of collecting is covered.
     */
    @Test
    public void aCollectedRoomIsInMyCollectionAndOpens() throws Exception {
        Map<String, Object> me = login("13900007001", "Col");
        // what live/collection writes when I collect the party room 203
        insert("collections", "user_id", String.valueOf(me.get("id")), "live_id", "203");
        // Both flags are saved before the main screen is built, so the test can go straight to the
        // tabs.
        prefs.saveIsAgreement(true);
        prefs.saveIsGuide(true);
        MainNavigationActivity main = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        click(main.findViewById(R.id.main_radio4));
        // The row is not used; the call only waits until the me tab's first list has laid out,
        // before the top list is tapped.
        row(main.findViewById(R.id.my_recyclerView), 0);
        // Row 3 of the top list is the entry that opens the collection screen.
        click(row(main.findViewById(R.id.my_top_recyclerView), 3));
        MyCollectListActivity collect = next(main, MyCollectListActivity.class);

        View first = row(collect.findViewById(R.id.base_recyclerView), 0);
        // The title and live id come from the server's data for room 203.
        assertEquals("主播昵称：派对·开黑车队", text(first.findViewById(R.id.item_collect_title_tv)));
        assertEquals("直播ID：203", text(first.findViewById(R.id.item_collect_live_id)));

        click(first);
        // nextIntent returns the intent that was sent without running the voice room, so its
        // extras can be checked directly.
        Intent room = nextIntent(collect, VoiceRoomActivity.class);
        ArrayList<String> ids = room.getStringArrayListExtra(IntentWrap.KEY_ROOM_IDS);
        // The room to open is passed as the first entry in a list of room ids.
        assertEquals("203", ids.get(0));
    }
}
