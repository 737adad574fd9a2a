/*
 * Shows a three-page image guide in a JazzyViewPager and then sends the user on to
 * MainNavigationActivity. The user leaves either by tapping the help button or by making a long
 * enough left swipe on the last page. The page-change listener keeps currentItem up to date, and
 * the touch listener reads it together with the X positions recorded on press and release to
 * decide when to leave. Leaving marks the guide as seen in BasePreferences before the activity
 * finishes.
 */
package com.lc.swallowvoice;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.view.viewpager.JazzyViewPager;
import com.lc.swallowvoice.view.viewpager.OutlineContainer;

public class GuideActivity extends BaseActivity {
    private Animation animation2;
    private int currentItem;
    private float endX;
    private float endY;
    @BindView(R.id.help_btn)
    FrameLayout helpBtn;
    private ImageView imageView;
    @BindView(R.id.jazzy_pager)
    JazzyViewPager jazzyPager;
    private JazzyViewPager mJazzy;
    private boolean misScrolled;
    private int[] pages;
    private float startX;
    private float startY;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // The array order is the page order, and its length drives both getCount and the last-page
        // check in the touch listener.
        this.pages = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
        setupJazziness(JazzyViewPager.TransitionEffect.Standard);
    }

    private void setupJazziness(JazzyViewPager.TransitionEffect transitionEffect) {
        this.helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuideActivity.this.goToApp();
            }
        });
        // Looks up the same view already bound to jazzyPager, using the same id.
        this.mJazzy = (JazzyViewPager) findViewById(R.id.jazzy_pager);
        this.mJazzy.setTransitionEffect(transitionEffect);
        this.mJazzy.setAdapter(new MainAdapter());
        // A zero margin keeps neighbouring guide images flush against each other during
        // transitions.
        this.mJazzy.setPageMargin(0);
        this.mJazzy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracked here because the touch listener has no other way to know which page is
                // showing when the finger lifts.
                GuideActivity.this.currentItem = position;
            }
        });
        this.mJazzy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Any other action, such as a
                // move, returns false at once.
                if (action != 0) {
                    if (action != 1) {
                        return false;
                    }
                    GuideActivity.this.endX = motionEvent.getX();
                    GuideActivity.this.endY = motionEvent.getY();
                    WindowManager windowManager = (WindowManager) GuideActivity.this.getApplicationContext().getSystemService("window");
                    Point point = new Point();
                    windowManager.getDefaultDisplay().getSize(point);
                    // Worked case: on a 1080-pixel-wide screen the threshold is 1080 / 6 = 180 by
                    // integer division. A press at x=900 released at x=700 (200 pixels) on page
                    // index 2 leaves the guide, while one released at x=750 (150 pixels) does not.
                    int screenWidth = point.x;
                    // A left swipe of at least a sixth of the screen on the last page leaves the guide
                    if (GuideActivity.this.currentItem != GuideActivity.this.pages.length - 1 || GuideActivity.this.startX - GuideActivity.this.endX < screenWidth / 6) {
                        return false;
                    }
                    GuideActivity.this.goToApp();
                    // Every branch returns false, so the pager still receives the event and
                    // performs its own swipe.
                    return false;
                }
                GuideActivity.this.startX = motionEvent.getX();
                GuideActivity.this.startY = motionEvent.getY();
                return false;
            }
        });
    }

    private void goToApp() {
        // Saved first so readIsGuide returns true on the next start. finish() then removes the
        // guide from the back stack.
        MyApplication.basePreferences.saveIsGuide(true);
        startActivity(new Intent(this.context, MainNavigationActivity.class));
        finish();
    }

    private class MainAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // A new ImageView is created for each position. The imageView field only holds the
            // most recently created one.
            GuideActivity.this.imageView = new ImageView(GuideActivity.this);
            GuideActivity.this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GuideActivity.this.imageView.setImageResource(GuideActivity.this.pages[position]);
            // -1 is MATCH_PARENT for both width and height, so each image fills the pager.
            viewGroup.addView(GuideActivity.this.imageView, -1, -1);
            // Registers the page with JazzyViewPager for this position, which lets destroyItem
            // later find the view again through findViewFromObject.
            GuideActivity.this.mJazzy.setObjectForPosition(GuideActivity.this.imageView, position);
            return GuideActivity.this.imageView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView(GuideActivity.this.mJazzy.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return GuideActivity.this.pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When a page view is an OutlineContainer, its first child is compared with the object
            // returned by instantiateItem. Otherwise the view itself is compared.
            return view instanceof OutlineContainer ? ((OutlineContainer) view).getChildAt(0) == object : view == object;
        }
    }
}
