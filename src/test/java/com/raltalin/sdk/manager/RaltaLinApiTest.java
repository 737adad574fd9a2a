/*
 * Starts a local server before each test and puts its URL in the swallowvoice.server system
 * property, then runs one asynchronous music search and checks the parsed result against fixed
 * values.
 */
package com.raltalin.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalin.sdk.entity.MusicList;
import com.raltalin.sdk.hInterface.DataResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** A music search through the catalogue SDK lists what the stand-in's catalogue holds. */
@RunWith(RobolectricTestRunner.class)
public class RaltaLinApiTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Set before any SDK call so the search can read this address; stopServer clears it first,
        // so no later test inherits the address.
        System.setProperty("swallowvoice.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("swallowvoice.server");
        server.stop();
    }

    @Test
    public void searchListsTheMatchingMusic() throws Exception {
        RaltaLinApi.registerApp(RuntimeEnvironment.getApplication(), "101");
        RaltaLinApi.setVersion("V4.1.2");
        // This one-element array lets the anonymous callback hand back its outcome. It stays null
        // until a callback fires, and an error is stored as a String.
        final Object[] result = new Object[1];
        RaltaLinApi.getInstance().searchMusic("月", 1, 10, new DataResponse() {
            @Override
            public void onSuccess(Object data, String taskId) {
                result[0] = data;
            }

            @Override
            public void errorMsg(String string, Integer code) {
                result[0] = code + " " + string;
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds. Each pass drains the main looper so that callbacks posted to
        // the main thread run, and the 20 ms sleep gives background work time to finish.
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // An error string makes this cast throw ClassCastException. On timeout result[0] is null,
        // so getMeta throws NullPointerException. Either way the test fails.
        MusicList list = (MusicList) result[0];
        assertEquals(2, list.getMeta().getTotalCount());
        assertEquals("月光小夜曲", list.getRecord().get(0).getMusicName());
        assertEquals("m1003", list.getRecord().get(1).getMusicId());
    }
}
