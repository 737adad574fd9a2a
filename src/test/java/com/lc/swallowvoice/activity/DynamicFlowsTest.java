/*
 * Robolectric tests of the posts feed, the post detail, the my-posts list and the video lists.
 * Each test starts signed in as one user, with a second user as the author of the other posts.
 * Rows are written straight into the test server's tables with insert. The screens are then driven
 * by taps and typing, and results are checked both in the adapters' data and back in the server's
 * tables. The waitFor defined here hides the base class's version so that animated refreshes get
 * looper time.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.adapter.basequick.DynamicCommentAdapter;
import com.lc.swallowvoice.bean_entity.DynamicItem;
import com.lc.swallowvoice.fragment.DynamicFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The posts tab and the video lists, run through the screens against the stand-in backend.
 * The posts tab's own host (MainNavigationActivity) is not in the build yet: the tab sits in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFlowsTest extends FlowTest {

    /**
     * The signed-in user's server row.
     */
    private Map<String, Object> me;
    /**
     * A second user, the author of the posts that are not mine.
     */
    private Map<String, Object> bob;

    @Before
    public void setUp() {
        me = login("13900000101", "Me");
        bob = server.addUser("13900000102", "pw", "Bob");
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the main looper (and its clock, for the refresh animations) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms looper time and 10 ms of real sleep. That is 10 s of
        // looper clock and about 5 s of wall time before the assertion fails. The sleep lets work
        // on other threads advance.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static int size(RecyclerView list) {
        // A list with no adapter yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private Map<String, Object> post(Map<String, Object> author, String text) {
        // Writes a text-only post row for the author, with no files and state_data 1, and returns
        // the row with its id.
        return insert("moments", "user_id", author.get("id"), "text", text, "enclosurefiles", "", "width", "0",
                "height", "0", "state_data", "1", "reason", "");
    }

    private DynamicFragment openFeed() throws InterruptedException {
        // The feed is hosted in a bare AppCompatActivity, and commitNow makes sure its view exists
        // before this returns.
        AppCompatActivity host = start(AppCompatActivity.class, new Intent());
        DynamicFragment feed = new DynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    /** Types into the comment box the screen opened and sends it. */
    private static void sendComment(AppCompatActivity screen, String text) throws InterruptedException {
        waitFor(() -> {
            // The comment box is looked up under the CommentDialog tag. Both the fragment and its
            // dialog must be up before typing.
            DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommentDialog");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        Dialog input = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommentDialog")).getDialog();
        ((TextView) input.findViewById(R.id.et_comment)).setText(text);
        click(input.findViewById(R.id.tv_send));
    }

    private static void affirm() {
        // Taps confirm on the most recent dialog, which is the delete confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm_tv));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void feedLoadsAndPages() throws Exception {
        // Twelve posts against a first page of ten. The second load brings the last two and turns
        // load-more off.
        for (int i = 1; i <= 12; i++) {
            post(bob, "post " + i);
        }
        DynamicFragment feed = openFeed();
        waitFor(() -> feed.mListAdapter.getData().size() == 10);
        // The list is newest first, so the last post inserted leads.
        assertEquals("post 12", feed.mListAdapter.getData().get(0).text);

        SmartRefreshLayout refresh = feed.requireView().findViewById(R.id.srl_dynamic);
        assertTrue(refresh.isEnableLoadMore());
        refresh.autoLoadMore();
        waitFor(() -> feed.mListAdapter.getData().size() == 12);
        assertEquals("post 1", feed.mListAdapter.getData().get(11).text);
        // A short second page of two rows disables any further loading.
        assertFalse(refresh.isEnableLoadMore());
    }

    @Test
    public void publishAPostWithPictures() throws Exception {
        post(bob, "hello");
        DynamicFragment feed = openFeed();
        waitFor(() -> feed.mListAdapter.getData().size() == 1);

        click(feed.requireView().findViewById(R.id.title_right_img));
        ReleaseDynamicsActivity release = next(feed.requireActivity(), ReleaseDynamicsActivity.class);
        ((TextView) release.findViewById(R.id.et_release_dynamics)).setText("My first post");

        // add a picture: permissions, the shooting dialog, the album (PictureSelector), its result
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the first tile of the empty image grid opens the shooting dialog.
        click(row(release.findViewById(R.id.rv_release_dynamics_image), 0));
        // PictureSelector ignores taps 600 ms after its last one, kept in a static across tests
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.upload_pic_album));
        // The album is only checked to have started; its result is handed in below instead.
        Intent album = shadowOf(release).getNextStartedActivity();
        assertTrue(String.valueOf(album), album.getComponent().getClassName().startsWith("com.luck.picture.lib"));

        File picture = File.createTempFile("photo", ".jpg");
        // A small real file backs the picked media so that its path exists for the upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setMimeType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The album's result is delivered by calling onActivityResult directly with one picked
        // JPEG.
        release.onActivityResult(188, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertEquals(1, release.gridImageAdapter.getData().size());

        click(release.findViewById(R.id.tv_release_dynamics_submit));
        waitFor(release::isFinishing);

        // back on the feed: pull to refresh
        ((SmartRefreshLayout) feed.requireView().findViewById(R.id.srl_dynamic)).autoRefresh();
        waitFor(() -> feed.mListAdapter.getData().size() == 2);
        DynamicItem mine = feed.mListAdapter.getData().get(0);
        assertEquals("My first post", mine.text);
        assertEquals(1, mine.enclosurefiles.size());
        // The stored attachment is the server's uploaded path, not the local file.
        assertTrue(mine.enclosurefiles.get(0).contains("/files/"));

        // My posts list must show only my post, not the other author's.
        MyDynamicListActivity myPosts = start(MyDynamicListActivity.class, new Intent());
        waitFor(() -> myPosts.mListAdapter.getData().size() == 1);
        assertEquals("My first post", myPosts.mListAdapter.getData().get(0).text);
    }

    @Test
    public void readAPostLikeCommentReplyAndDeleteMyComment() throws Exception {
        Map<String, Object> hello = post(bob, "hello from Bob");
        // A top-level comment from the author, with both parent ids set to 0.
        insert("moment_comments", "moments_id", hello.get("id"), "user_id", bob.get("id"), "text", "first!",
                "p_id", 0, "p_p_id", 0);

        DynamicFragment feed = openFeed();
        waitFor(() -> feed.mListAdapter.getData().size() == 1);
        click(row(feed.requireView().findViewById(R.id.rv_dynamic), 0));
        DynamicDetailActivity detail = next(feed.requireActivity(), DynamicDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        waitFor(() -> "hello from Bob".equals(content.getText().toString()) && size(comments) == 1);
        // The delete control stays hidden on another user's post.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_dynamic_delete).getVisibility());

        // like the post
        TextView like = detail.findViewById(R.id.tv_like);
        click(like);
        waitFor(() -> "1".equals(like.getText().toString()));

        // comment on it
        click(detail.findViewById(R.id.tv_bottom_comment));
        sendComment(detail, "nice post");
        waitFor(() -> size(comments) == 2);
        DynamicCommentAdapter adapter = (DynamicCommentAdapter) comments.getAdapter();
        // A new comment goes after the existing one, at index 1.
        assertEquals("nice post", adapter.getItem(1).text);

        // reply to Bob's comment: the replies open under it
        click(row(comments, 0).findViewById(R.id.tv_reply));
        sendComment(detail, "thanks Bob");
        waitFor(() -> adapter.getItem(0).child.size() == 1);
        assertEquals("thanks Bob", adapter.getItem(0).child.get(0).text);
        RecyclerView replies = row(comments, 0).findViewById(R.id.rv_comment_child);
        assertEquals(1, size(replies));

        // like Bob's comment
        click(row(comments, 0).findViewById(R.id.tv_comment_like));
        // On the item, fabulous_count is a string while is_fabulous is an int.
        waitFor(() -> "1".equals(adapter.getItem(0).fabulous_count));
        assertEquals(1, adapter.getItem(0).is_fabulous);

        // delete my comment (only mine offers delete)
        assertEquals(View.INVISIBLE, row(comments, 0).findViewById(R.id.tv_delete_total).getVisibility());
        // Another user's comment keeps its delete control INVISIBLE, which holds the row layout,
        // while mine is VISIBLE.
        View delete = row(comments, 1).findViewById(R.id.tv_delete_total);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        affirm();
        waitFor(() -> size(comments) == 1);
        assertEquals("first!", adapter.getItem(0).text);

        // the screen is rebuilt (rotated) with the comment box open: it comes back, the box closed
        click(detail.findViewById(R.id.tv_bottom_comment));
        // recreate builds a new activity while the detail variable still holds the old one. The
        // new instance is therefore read from the shadow's controller field.
        detail.recreate();
        ShadowLooper.idleMainLooper();
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(detail), "controller");
        DialogFragment box = (DialogFragment) ((AppCompatActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag("CommentDialog");
        // Any of three states counts as closed: no fragment, no dialog, or a dialog not showing.
        // The rebuilt CommentInputDialog has lost its listener, so its onCreate dismisses it.
        assertTrue(box == null || box.getDialog() == null || !box.getDialog().isShowing());
    }

    @Test
    public void deleteMyPostFromMyList() throws Exception {
        post(bob, "not mine");
        Map<String, Object> mine = post(me, "mine");
        MyDynamicListActivity myPosts = start(MyDynamicListActivity.class, new Intent());
        waitFor(() -> myPosts.mListAdapter.getData().size() == 1);
        assertEquals("mine", myPosts.mListAdapter.getData().get(0).text);

        // My list holds only my post; its delete button is tapped, then confirmed.
        click(row(myPosts.findViewById(R.id.base_recyclerView), 0).findViewById(R.id.item_my_dynamic_delete));
        affirm();
        waitFor(() -> myPosts.mListAdapter.getData().isEmpty());
        // The row is gone from the server, while the other author's post remains.
        assertTrue(server.find("moments", "id", mine.get("id")).isEmpty());
        assertEquals(1, server.rows("moments").size());
    }

    @Test
    public void videoListsAndADetailThatPlays() throws Exception {
        RecommendVideoListActivity recommended = start(RecommendVideoListActivity.class, new Intent());
        // Three videos are listed without any insert, so they come from the test server's own
        // data.
        waitFor(() -> recommended.mListAdapter.getData().size() == 3);
        // Row 2 opens video 3, the id used by the hit and collect checks below.
        click(row(recommended.findViewById(R.id.base_recyclerView), 2));

        VideoFirstDetailsActivity video = next(recommended, VideoFirstDetailsActivity.class);
        TextView title = video.findViewById(R.id.video_details_title_tv);
        waitFor(() -> "高处作业防坠落".equals(title.getText().toString()));
        SuperPlayerView player = video.findViewById(R.id.content_videoplayer);
        // The player is expected to be PLAYING as soon as the detail has loaded.
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        assertEquals(1, video.listAdapter.getData().size());

        click(video.findViewById(R.id.praise_cb));
        // Each tap writes one row for video 3, first in the hits table, then in the collects
        // table.
        waitFor(() -> server.find("video_hits", "video_id", "3").size() == 1);
        click(video.findViewById(R.id.collect_cb));
        waitFor(() -> server.find("video_collects", "video_id", "3").size() == 1);

        OccupationalVideoListActivity occupational = start(OccupationalVideoListActivity.class, new Intent());
        waitFor(() -> occupational.mListAdapter.getData().size() == 3);
        ((TextView) occupational.findViewById(R.id.search_et)).setText("防坠落");
        click(occupational.findViewById(R.id.search_tv));
        // The search narrows the three videos to the single one whose title matches.
        waitFor(() -> occupational.mListAdapter.getData().size() == 1);
        assertEquals("3", occupational.mListAdapter.getData().get(0).video_id);
    }
}
