/*
 * Runs the app from its manifest launcher against a fresh StandInServer and steps through
 * agreeing, the guide, the teen-mode prompt and each main tab, printing the visible texts and
 * saving a PNG at each step. Navigation follows the started intents one at a time through next,
 * and show numbers every capture through the step field, so file names sort in step order. The
 * server system property is set before any screen starts and is cleared in finally.
 */
package com.lc.swallowvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInServer;

/**
 * The program as a user starts it: the backend stand-in, then the manifest's launcher on Robolectric (the phone),
 * stepping through the start (agree, the guide, the main screen and each tab). Each screen's visible texts are
 * printed and a PNG of it is saved in target/walkthrough/.
 * Run: mvn -B -o test -Dtest=StartWalkthrough -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalkthrough {

    /**
     * Relative to the working directory; mkdirs in the test creates it before the first capture.
     */
    private final File out = new File("target/walkthrough");
    private int step;

    @Test
    public void walkThroughTheStart() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("swallowvoice.server", server.url());
        out.mkdirs();
        // One post by a new user, so the posts tab shows a row.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("user_id", server.addUser("13900009999", "pw", "Swallow").get("id"));
        post.put("text", "第一条动态");
        post.put("enclosurefiles", "");
        post.put("width", "0");
        post.put("height", "0");
        post.put("state_data", "1");
        post.put("reason", "");
        server.insert("moments", post);
        try {
            // The launcher is resolved from the manifest, as a phone's home screen would, rather
            // than by naming the splash class.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            System.out.println("launcher: " + launcher.activityInfo.name + ", backend stand-in at " + server.url());
            Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                    .setup().get();
            Dialog agreement = ShadowDialog.getLatestDialog();
            show("agreement", agreement.getWindow().getDecorView());
            StartFlowsTest.click(agreement.findViewById(R.id.agreement_agreement));

            Activity guide = next(splash);
            show("guide", guide.getWindow().getDecorView());
            ((ViewPager) guide.findViewById(R.id.jazzy_pager)).setCurrentItem(2, false);
            show("guide, last page", guide.getWindow().getDecorView());
            StartFlowsTest.click(guide.findViewById(R.id.help_btn));

            MainNavigationActivity main = (MainNavigationActivity) next(guide);
            Dialog teen = null;
            // The last shown dialog holding a tv_kn view is taken as the prompt; if there is none,
            // teen stays null.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                teen = d.findViewById(R.id.tv_kn) != null ? d : teen;
            }
            show("main screen: teen-mode prompt", teen.getWindow().getDecorView());
            StartFlowsTest.click(teen.findViewById(R.id.tv_kn));
            idle();
            show("main screen: home tab", main.getWindow().getDecorView());
            // tabs and names are paired by index, so both arrays must keep the same order and
            // length.
            int[] tabs = {R.id.main_radio2, R.id.ll_message, R.id.main_radio4, R.id.main_radio1};
            String[] names = {"posts tab", "messages tab", "me tab", "home tab again"};
            for (int i = 0; i < tabs.length; i++) {
                StartFlowsTest.click(main.findViewById(tabs[i]));
                idle();
                show("main screen: " + names[i], main.getWindow().getDecorView());
            }
        } finally {
            System.clearProperty("swallowvoice.server");
            server.stop();
        }
    }

    private static Activity next(Activity from) throws Exception {
        // Unlike FlowTest.next, this follows the next started screen of any class; peeking first
        // leaves the intent queued until one exists.
        StartFlowsTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the screen's requests to the stand-in come back. */
    private static void idle() throws InterruptedException {
        // Fifty rounds of idling with 10 ms sleeps give background replies about half a second to
        // post back to the main thread.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private void show(String name, View root) throws Exception {
        step++;
        List<String> texts = StartFlowsTest.texts(root);
        System.out.println("== " + step + ". " + name + ": " + String.join(" | ", texts));
        // A decor view may not be laid out yet; it is measured at most the display size and laid
        // out at its measured size.
        if (root.getWidth() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, hence max(1, …); pixels the views leave
        // transparent come out white.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // Each run of non-alphanumeric characters becomes one dash, so "main screen: home tab" at
        // step 5 is saved as 05-main-screen-home-tab.png.
        File png = new File(out, String.format("%02d-%s.png", step, name.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   saved " + out.getName() + "/" + png.getName() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
