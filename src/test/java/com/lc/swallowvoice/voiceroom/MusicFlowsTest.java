/*
 * Runs the owner's music flow in their own voice room: the user logs in, a "lives" row for their
 * room is inserted under a suffixed id, and the room opens through IntentWrap as its creator. The
 * settings menu's 音乐 item must list the catalogue's three tracks in order, and picking one must
 * make it the playing music of RCMusicControlEngine. The helpers find the showing list dialog that
 * holds a given item, whichever AlertDialog class it is, and click that item. After the test,
 * leave() makes the app engine leave and releases the music engine.
 */
package com.lc.swallowvoice.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import cn.rongcloud.musiccontrolkit.RCMusicControlEngine;
import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.activity.ActivityCenterListActivity;
import com.lc.swallowvoice.voiceroom.helper.VoiceEventHelper;
import com.lc.swallowvoice.voiceroom.intent.IntentWrap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The room's music: the owner's settings → 音乐 lists the catalogue's music and plays the one picked. */
@RunWith(RobolectricTestRunner.class)
public class MusicFlowsTest extends FlowTest {

    @After
    public void leave() {
        RCVoiceRoomEngine.getInstance().leaveRoom(null);
        // RCMusicControlEngine is reached through getInstance, so it is released here to keep its
        // playing music out of the next test.
        RCMusicControlEngine.getInstance().release();
    }

    /** The list of the showing list dialog whose items include `text`, or null. */
    private static ListView listWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The list may sit in either an androidx or a platform AlertDialog; dialogs that are
            // not showing, or of neither class, give no list.
            ListView list = !d.isShowing() ? null : d instanceof androidx.appcompat.app.AlertDialog
                    ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                    : d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView() : null;
            if (list != null && items(list).contains(text)) {
                return list;
            }
        }
        return null;
    }

    /**
     * Each item is turned into text with String.valueOf, so matching depends on the adapter items
     * printing as their shown text.
     */
    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void choose(String text) throws InterruptedException {
        waitFor(() -> listWith(text) != null);
        // Looked up again because the waitFor lambda keeps no result; the click then goes to the
        // index of the first item equal to text.
        ListView list = listWith(text);
        int i = items(list).indexOf(text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Idling the main looper runs the click's posted work before the next wait.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOwnerPicksMusicFromTheCatalogueAndItPlays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Map<String, Object> me = login("13800000031", "小燕");
        String myId = String.valueOf(me.get("id"));
        Map<String, Object> live = insert("lives", "title", "小燕的房间", "cover_image", "/uploads/cover.png",
                "user_id", myId, "type_data", "1", "password", "", "background", "");
        // Suffixed with nanoTime, as in GiftFlowsTest, so the engine's chat room id is new for
        // each run.
        String roomId = live.get("id") + "-" + System.nanoTime();
        live.put("id", roomId);
        Activity list = start(ActivityCenterListActivity.class, new Intent());
        // Launched with create true: the user opens their own room as its owner.
        IntentWrap.launchRoom(list, 1, roomId, true);
        MyRoomActivity room = next(list, MyRoomActivity.class);
        waitFor(() -> roomId.equals(VoiceEventHelper.helper().getRoomId()) && VoiceEventHelper.helper().getSeatInfo(myId) != null);

        click(room.findViewById(R.id.iv_room_setting));
        choose("音乐");
        waitFor(() -> listWith("燕子归来") != null);
        assertEquals(List.of("月光小夜曲", "燕子归来", "月亮河"), items(listWith("燕子归来")));
        choose("燕子归来");
        assertEquals("燕子归来", RCMusicControlEngine.getInstance().getPlayingMusic().getMusicName());
    }
}
