/*
 * Starts the Robolectric application and checks what its onCreate sets up for the screens: the
 * application class and its static instance, the shared preferences, the HTTP client's read
 * timeout, the loading dialog driven through Http, and the default header of pull-to-refresh
 * layouts.
 */
package com.lc.swallowvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenrilio.helper.http.Http;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void onCreateSetsUpWhatTheScreensUse() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MyApplication.INSTANCE instanceof MyApplication);
        // from target SDK 35, Android 15 draws the screens under the status bar
        assertEquals(34, RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion);

        // Saving through the static preferences and reading through a new BasePreferences on the
        // same context shows that both use one store.
        MyApplication.basePreferences.saveToken("t1");
        assertEquals("t1", new BasePreferences(MyApplication.INSTANCE).getToken());

        assertEquals(60_000, Http.getInstance().client.readTimeoutMillis());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Http.getInstance().show(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(MyApplication.loadingDialog.isShowing());
        Http.getInstance().dismiss();
        assertTrue(!MyApplication.loadingDialog.isShowing());

        // The layout is given no header here, so a MaterialHeader after the looper idles must come
        // from an application-wide default.
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(activity);
        activity.setContentView(refreshLayout);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshLayout.getRefreshHeader() instanceof MaterialHeader);
    }
}
