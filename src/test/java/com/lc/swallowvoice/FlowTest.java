package com.lc.swallowvoice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInServer;

/** What the flow tests share: the stand-in backend the app is pointed at, a logged-in user, and driving screens. */
public abstract class FlowTest {

    /** The screens a test started: the phone destroys a screen that is left, Robolectric only when told. */
    private static final List<ActivityController<?>> started = new ArrayList<>();
    protected StandInServer server;
    protected BasePreferences prefs;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, so users and rows never carry over from one test to the
        // next.
        server = StandInServer.start();
        System.setProperty("swallowvoice.server", server.url());
        // This is the app-wide preferences instance, the same one the screens read.
        prefs = MyApplication.basePreferences;
    }

    @After
    public void stopServer() {
        // a room screen left open would go on observing the app's room (VoiceEventHelper) in the next test
        for (int i = started.size() - 1; i >= 0; i--) {
            // Closed newest first and removed as it goes, so the static list is empty when the
            // next test starts.
            started.remove(i).close();
        }
        // Cleared before stopping so no request is built for a server that is already gone.
        System.clearProperty("swallowvoice.server");
        server.stop();
        // screens a test left open stay registered with the app-wide EventBus: the next test starts with a new one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Up to 500 rounds of running the main looper and sleeping 10 ms, about 5 s in all. The sleep
     * lets background HTTP threads answer. A timeout fails the test with an assertion instead of
     * hanging.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lets the requests in flight answer. */
    protected static void settle() throws InterruptedException {
        // A fixed 30 rounds, about 300 ms. It is used where a test checks that nothing happens, so
        // there is no condition to wait on.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A new user, logged in as the app's user and on the app's IM connection. */
    protected Map<String, Object> login(String phone, String nickname) {
        // Every user made here has the password "secret"; only the token is saved, not the phone
        // or the IM token.
        Map<String, Object> u = server.addUser(phone, "secret", nickname);
        prefs.saveToken(server.loginToken(u));
        prefs.saveMemberId(String.valueOf(u.get("id")));
        prefs.saveNickname(nickname);
        // The IM user id is "im:" + id. Connected throws on error, so a failed connect fails the
        // test.
        RongCoreClient.connect("im:" + u.get("id"), new Connected());
        return u;
    }

    /** A row put straight into the stand-in's table. */
    protected Map<String, Object> insert(String table, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        // Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException, and
        // a key that is not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        return server.insert(table, r);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume. The controller is recorded so stopServer closes
        // it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /** The screen of class `cls` that `from` starts next (other screens it started, like the album, are passed over). */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return start(cls, nextIntent(from, cls));
    }

    /** The intent with which `from` starts the screen of class `cls` next. */
    protected static Intent nextIntent(Activity from, Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // This consumes started intents and drops those for other classes or with no
            // component, so a skipped intent is gone for later calls.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static void click(View v) {
        v.performClick();
        // Idles so the work the click posted runs before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Row `position` of a list, laid out, once the list has it. */
    protected static View row(View list, int position) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Laid out at exactly 1080x1920 so rows get bound. A position whose row falls outside that
        // height has no view holder, and the next line throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the list dialog that a tap on `v` opens shows just `item`. */
    protected static boolean listed(View v, String item) {
        click(v);
        // The dialog must be an androidx AlertDialog. Its list is read before dismissing it.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ShadowDialog.getLatestDialog().dismiss();
        return list.getAdapter().getCount() == 1 && item.equals(list.getAdapter().getItem(0));
    }

    public static class Connected extends IRongCoreCallback.ConnectCallback {
        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(IRongCoreEnum.ConnectionErrorCode errorCode) {
            // Throwing turns an IM connect failure into a test failure.
            throw new AssertionError(errorCode);
        }

        @Override
        public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status) {
        }
    }

    public static class Sent implements IRongCoreCallback.ISendMessageCallback {
        @Override
        public void onSuccess(Message message) {
        }

        @Override
        public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
            // Throwing turns a failed send into a test failure.
            throw new AssertionError(errorCode);
        }
    }
}
