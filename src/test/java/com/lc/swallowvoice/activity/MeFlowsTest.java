/*
 * Runs the me and profile tasks through the screens: editing the profile, another user's home page
 * and labels, follows and fans, visitors, the wealth-level dialog, invitations, real-name checks,
 * feedback and messages. Picture steps reuse two helpers: clickPicker moves the clock past the
 * picture library's 600 ms tap window, and pickPicture answers the activity started for a result
 * with a prepared file. Server rows are seeded with login, addUser and insert, and the asserts
 * read the screens, the returned user maps and server.find.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.dialog.WealthLevelDialog;
import com.lc.swallowvoice.message.MyConversationActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import io.rong.imkit.utils.RouteUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The "me" and profile jobs, run through the screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFlowsTest extends FlowTest {

    /**
     * Grants camera and storage before each test, so the picture helpers never stop at a
     * permission request.
     */
    @Before
    public void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ------------------------------------------------------------------ helpers

    private static String text(Activity a, int id) {
        // Reads the text of the view with this id on the screen.
        return text(a.findViewById(id));
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        // Casts on the assumption that the list uses a BaseQuickAdapter, which lets tests read its
        // data list.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** The laid-out row of a list (also inside a waitFor condition). */
    private static View row(Activity a, int id, int position) {
        // row may throw InterruptedException, which a BooleanSupplier lambda cannot throw, so it
        // is rethrown as an AssertionError.
        try {
            return row(a.findViewById(id), position);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view that opens the album or the camera: PictureSelector ignores taps within 600 ms of its last one. */
    private static void clickPicker(View v) {
        // Moves the clock 10 minutes at a time until the library no longer sees a fast tap.
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        }
        // One more second puts the real tap more than 600 ms after the last check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(v);
    }

    /** The picture the user picks in the album or takes with the camera `from` opened for a result. */
    private static void pickPicture(Activity from) throws Exception {
        ShadowActivity.IntentForResult opened = null;
        // Takes every activity started for a result, keeping the last one with a request code of 0
        // or more.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            opened = next.requestCode >= 0 ? next : opened;
        }
        // Fails here when nothing was started for a result, before the result is built.
        assertTrue("no picture screen opened", opened != null);
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Marked as cropped with the same path, so the screen gets this file whichever path it
        // reads.
        media.setCut(true);
        media.setCutPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Sends the result to the intent that opened the picker, the way the picture library would
        // return it.
        shadowOf(from).receiveResult(opened.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // Runs the posted work, for example starting the upload.
        ShadowLooper.idleMainLooper();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void editMyProfile() throws Exception {
        // Edits every field, saves once, then checks the server record and the cached nickname.
        Map<String, Object> me = login("13700000001", "Ann");
        PersonalActivity page = start(PersonalActivity.class, new Intent());
        waitFor(() -> "Ann".equals(text(page, R.id.my_nickname_tv)));

        click(page.findViewById(R.id.nickname_layout));
        InputActivity input = next(page, InputActivity.class);
        ((TextView) input.findViewById(R.id.et)).setText("Bella");
        click(input.findViewById(R.id.input_confirm_tv));
        // The input screen closes and the page updates right away, without waiting for the server.
        assertTrue(input.isFinishing());
        assertEquals("Bella", text(page, R.id.my_nickname_tv));

        click(page.findViewById(R.id.signature_layout));
        input = next(page, InputActivity.class);
        ((TextView) input.findViewById(R.id.et)).setText("你好");
        click(input.findViewById(R.id.input_confirm_tv));

        click(page.findViewById(R.id.gender_layout));
        // Confirms the gender picker with its preset choice, which the server later stores as 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_time_complete_tv));
        click(page.findViewById(R.id.birthday_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_datetime_complete_tv));
        click(page.findViewById(R.id.city_layout));
        // Confirms the city dialog's preset province and city.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("黑龙江省哈尔滨市", text(page, R.id.my_city_tv));

        click(page.findViewById(R.id.my_avatar_layout));
        clickPicker(ShadowDialog.getLatestDialog().findViewById(R.id.head_album));
        pickPicture(page);
        // The avatar becomes the server's link for the upload before the profile is saved.
        waitFor(() -> page.getAvatar().startsWith(server.url() + "files/"));

        click(page.findViewById(R.id.confrim_change_tv));
        // The server record only changes when the confirm button is tapped.
        waitFor(() -> "Bella".equals(me.get("nickname")));
        assertEquals("你好", me.get("bio"));
        assertEquals(1, me.get("gender"));
        assertFalse(text(page, R.id.my_birthday_tv).isEmpty());
        // The birthday shown on the page is the one stored on the server.
        assertEquals(text(page, R.id.my_birthday_tv), me.get("birthday"));
        assertEquals("黑龙江省哈尔滨市", me.get("city"));
        assertEquals(page.getAvatar(), me.get("avatar"));
        // The cached nickname updates after the save as well.
        waitFor(() -> "Bella".equals(prefs.readNickname()));
    }

    @Test
    public void userHomePageShowsInfoFeatsGiftsAndLabels() throws Exception {
        login("13700000002", "Ann");
        Map<String, Object> bob = server.addUser("13700000003", "secret", "Bob");
        String bobId = String.valueOf(bob.get("id"));
        // Seeds one privilege card, one medal, received gifts and one label vote for bob.
        insert("privilege_cards", "user_id", bobId, "privilege_image", "");
        insert("medals", "user_id", bobId, "privilege_image", "");
        insert("gifts_received", "user_id", bobId, "gift_id", "3", "count", 2);
        insert("effect_votes", "anchor_id", bobId, "effect_id", "1", "user_id", "1");

        PersonalHomeActivity home = start(PersonalHomeActivity.class, new Intent().putExtra("user_id", bobId));
        // Two labels: bob's one label plus the "add label" entry the comment below describes.
        waitFor(() -> adapter(home, R.id.impression_recyclerView).getData().size() == 2);
        assertEquals("Bob", text(home, R.id.nickname_tv));
        assertEquals("粉丝：0", text(home, R.id.fans_num_tv));
        // The count in brackets is the number of privilege cards, here 1.
        assertEquals("特权卡（1）", text(home, R.id.privilege_tv));
        assertEquals(1, adapter(home, R.id.feats_recyclerView).getData().size());
        // Three gift rows are expected from the single gifts_received row inserted.
        assertEquals(3, adapter(home, R.id.gift_recyclerView).getData().size());

        // the last label is "add label": it opens all labels; picking one adds it to Bob's page
        click(row(home, R.id.impression_recyclerView, 1));
        AuthorLabelActivity labels = next(home, AuthorLabelActivity.class);
        waitFor(() -> adapter(labels, R.id.label_recyclerView).getData().size() == 5);
        // Taps the name in row 1 of the five labels, which adds a second vote for bob.
        click(row(labels, R.id.label_recyclerView, 1).findViewById(R.id.item_label_name));
        waitFor(() -> server.find("effect_votes", "anchor_id", bobId).size() == 2);
        labels.onBackPressed();
        // Going back must reload bob's labels, giving 2 labels plus "add label".
        waitFor(() -> adapter(home, R.id.impression_recyclerView).getData().size() == 3);
    }

    @Test
    public void followsFansAndFriends() throws Exception {
        Map<String, Object> ann = login("13700000004", "Ann");
        Map<String, Object> bob = server.addUser("13700000005", "secret", "Bob");
        // Bob follows Ann, so Ann has one fan and no follows yet.
        insert("follows", "user_id", bob.get("id"), "follow_id", ann.get("id"));

        // Type 2 lists my fans; the row offers follow-back.
        AttentionAndFansListActivity fans = start(AttentionAndFansListActivity.class, new Intent().putExtra("type", 2));
        waitFor(() -> adapter(fans, R.id.base_recyclerView).getData().size() == 1);
        assertEquals("关注", text(row(fans, R.id.base_recyclerView, 0).findViewById(R.id.tv_follow)));
        click(row(fans, R.id.base_recyclerView, 0).findViewById(R.id.tv_follow));
        // Following back turns the button into the mutual-follow label.
        waitFor(() -> "互相关注".equals(text(row(fans, R.id.base_recyclerView, 0).findViewById(R.id.tv_follow))));

        // Type 3 lists mutual friends, which bob now is.
        AttentionAndFansListActivity friends = start(AttentionAndFansListActivity.class, new Intent().putExtra("type", 3));
        waitFor(() -> adapter(friends, R.id.base_recyclerView).getData().size() == 1);
        // Registers the app's conversation screen with the IM routing, so tapping a friend opens
        // it.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyConversationActivity.class);
        click(row(friends, R.id.base_recyclerView, 0));
        assertEquals("Bob", text(next(friends, MyConversationActivity.class).findViewById(R.id.title_center_layout)));

        AttentionAndFansListActivity follows = start(AttentionAndFansListActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> adapter(follows, R.id.base_recyclerView).getData().size() == 1);
        click(row(follows, R.id.base_recyclerView, 0).findViewById(R.id.tv_follow));
        waitFor(() -> adapter(follows, R.id.base_recyclerView).getData().isEmpty());
        // Unfollowing removes Ann's follow row from the server.
        assertTrue(server.find("follows", "user_id", ann.get("id")).isEmpty());
    }

    @Test
    public void recentVisitors() throws Exception {
        login("13700000006", "Ann");
        Map<String, Object> bob = server.addUser("13700000007", "secret", "Bob");
        PersonalHomeActivity home = start(PersonalHomeActivity.class,
                new Intent().putExtra("user_id", String.valueOf(bob.get("id"))));
        // Opening bob's page while logged in as Ann records her visit.
        waitFor(() -> "Bob".equals(text(home, R.id.nickname_tv)));

        // Switching to bob's token makes the next screen load bob's visitors.
        prefs.saveToken(server.loginToken(bob));
        RecentVisitorsListActivity visitors = start(RecentVisitorsListActivity.class, new Intent());
        waitFor(() -> adapter(visitors, R.id.base_recyclerView).getData().size() == 1);
        assertEquals("Ann", text(row(visitors, R.id.base_recyclerView, 0).findViewById(R.id.tv_name)));
    }

    @Test
    public void wealthLevelDialog() throws Exception {
        login("13700000008", "Ann");
        // The dialog needs an activity to be shown from, so this screen is only a host.
        PlanActivity host = start(PlanActivity.class, new Intent());
        WealthLevelDialog dialog = new WealthLevelDialog(host);
        dialog.show();
        // The level text comes from the server after the dialog shows.
        waitFor(() -> "1级 平民".equals(text(dialog.findViewById(R.id.grade_level1))));
        click(dialog.findViewById(R.id.level_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitationRewards() throws Exception {
        Map<String, Object> ann = login("13700000009", "Ann");
        Map<String, Object> cat = server.addUser("13700000010", "secret", "Cat");
        // Setting Cat's invite code to Ann's user number makes Cat someone Ann invited.
        cat.put("invite_code", ann.get("user_num"));

        InvitationRewardActivity page = start(InvitationRewardActivity.class, new Intent());
        waitFor(() -> adapter(page, R.id.rv_invitation_reward).getData().size() == 1);
        assertEquals(ann.get("user_num"), text(page, R.id.tv_invitation_code));
        // The invited count is 1 for the one invited user.
        assertEquals("1", text(page, R.id.tv_developmen_num));

        click(row(page, R.id.rv_invitation_reward, 0));
        // Tapping the invited user shows a dialog with that user's name.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Cat", text(info.findViewById(R.id.tv_name)));
    }

    @Test
    public void realNameVerification() throws Exception {
        Map<String, Object> me = login("13700000011", "Ann");

        // face recognition needs the camera: leaving it, the submit asks for the face photo
        RealVerifyActivity verify = start(RealVerifyActivity.class, new Intent());
        ((TextView) verify.findViewById(R.id.realname_et)).setText("张三");
        ((TextView) verify.findViewById(R.id.ID_card_et)).setText("110101199003074514");
        // Opens face recognition and backs out without finishing it.
        click(verify.findViewById(R.id.real));
        FaceActivity face = next(verify, FaceActivity.class);
        face.onBackPressed();
        click(verify.findViewById(R.id.realname_confirm_tv));
        // Submitting without a face photo only shows a toast.
        assertEquals("请进行人脸识别", ShadowToast.getTextOfLatestToast());

        RealAuthenticationActivity auth = start(RealAuthenticationActivity.class, new Intent());
        ((TextView) auth.findViewById(R.id.realname_et)).setText("张三");
        ((TextView) auth.findViewById(R.id.ID_card_et)).setText("110101199003074514");
        // Uploads the three photos one at a time.
        for (int id : new int[]{R.id.img_ll1, R.id.img_ll2, R.id.img_ll3}) {
            // Counts uploads before each pick, so the wait expects exactly one more.
            int uploads = server.rows("uploads").size();
            clickPicker(auth.findViewById(id));
            pickPicture(auth);
            // Waits for the upload dialog to close too, so the next tap does not land while it is
            // still open.
            waitFor(() -> server.rows("uploads").size() == uploads + 1 && !auth.getUploadDialog().isShowing());
        }
        click(auth.findViewById(R.id.realname_confirm_tv));
        waitFor(auth::isFinishing);
        // The server marks the user's real_name as "1" and keeps the ID number in real_names.
        assertEquals("1", me.get("real_name"));
        assertEquals("110101199003074514", server.find("real_names", "user_id", me.get("id")).get(0).get("identity_id"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Map<String, Object> me = login("13700000012", "Ann");
        FeedBackActivity page = start(FeedBackActivity.class, new Intent());
        // Submitting an empty form only shows a toast and leaves the screen open.
        click(page.findViewById(R.id.submit_btn));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.feedback_et)).setText("房间太少了");
        click(page.findViewById(R.id.submit_btn));
        // A filled-in form is sent and the screen closes.
        waitFor(page::isFinishing);
        assertEquals("房间太少了", server.find("feedback", "user_id", me.get("id")).get(0).get("content"));
    }

    @Test
    public void systemAndMeetingMessages() throws Exception {
        Map<String, Object> me = login("13700000013", "Ann");
        // Rows with user_id "0" are treated as messages for everyone, alongside the user's own.
        insert("system_messages", "user_id", "0", "text", "欢迎来到燕语");
        insert("system_messages", "user_id", me.get("id"), "text", "实名认证已通过");
        // Another user's message, which must not be counted.
        insert("system_messages", "user_id", "1", "text", "not mine");
        insert("meeting_messages", "user_id", "0", "text", "周五例会");

        SystemListActivity system = start(SystemListActivity.class, new Intent());
        // The broadcast message and my own message make 2.
        waitFor(() -> adapter(system, R.id.base_recyclerView).getData().size() == 2);
        // My own message comes first in the list.
        assertEquals("实名认证已通过",
                text(row(system, R.id.base_recyclerView, 0).findViewById(R.id.system_time_tv)));

        MeetingListActivity meeting = start(MeetingListActivity.class, new Intent());
        // The one broadcast meeting message appears.
        waitFor(() -> adapter(meeting, R.id.base_recyclerView).getData().size() == 1);
    }
}
