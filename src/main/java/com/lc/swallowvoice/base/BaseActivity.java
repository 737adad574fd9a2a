/*
 * Base screen that wires a shared title bar, a loading dialog, a network alert strip and keyboard
 * handling into each subclass. After a subclass calls setContentView, init looks up the title-bar
 * views by fixed ids and stores them in fields, which the many setters then change; a layout
 * without the title root skips that setup entirely. EventBus delivers network events that toggle
 * the alert strip. onDestroy tears down the dialog, the stack entry, the bus registration and the
 * view binding. A touch outside a focused EditText hides the soft keyboard.
 */
package com.lc.swallowvoice.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.eventbus.NetWorkEvent;
import com.lc.swallowvoice.image.ImageBrowseActivity;
import com.lc.swallowvoice.utils.ConverUtils;
import com.lc.swallowvoice.utils.DisplayUtil;
import com.lc.swallowvoice.utils.PropertyUtils;
import com.lc.swallowvoice.utils.TextUtil;
import com.fenrilio.helper.activity.ActivityStack;
import com.fenrilio.helper.activity.AppActivity;
import com.fenrilio.helper.util.UtilKeyBoard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppActivity {

    /**
     * Root of the shared title bar, found by init; it stays null for layouts without
     * title_base_rootLayout, so only the setters that check it can run on such screens.
     */
    protected LinearLayout vg;// 基础页面根布局
    protected TextView lineShadowView;
    /**
     * Set only by setContentView(View); onDestroy unbinds it when present.
     */
    public Unbinder unbinder;
    protected ImageView leftView ;
    protected CommonTabLayout baseTabLayout ;
    protected TextView centerView;
    protected ImageView rightImg ;
    protected ImageView rightImg2 ;
    protected LinearLayout searchLayout;
    protected EditText searchEt;
    protected FrameLayout titleLayout;
    protected FrameLayout notifibarLayout;
    protected TextView rightView;
    private static BaseActivity topActivity = null;

    public static BaseActivity getTopActivity(){
        return topActivity;
    }
    protected LinearLayout alertView ;
    private LoadingDialog dialog;

    /**
     * Builds the dialog on first use and reuses it afterwards; the isShowing check keeps repeated
     * calls from showing it twice.
     */
    public void onLoadiongShow(){
        if (dialog==null){
            dialog = new LoadingDialog(context);
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so onDestroy can call
     * it unconditionally.
     */
    public void onLoadiongDismiss(){
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onNetworkEvent receive NetWorkEvent posts for the whole activity
        // lifetime; onDestroy unregisters.
        EventBus.getDefault().register(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder() ;
        StrictMode.setVmPolicy(builder.build()) ;
        builder.detectFileUriExposure() ;
        // Dark status bar icons (light mode) over a transparent status bar color with zero alpha.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the EditText whose keyboard onBackPressed closes; onCreateCenterView overwrites it
     * with the search_et lookup, so setEditText must run after setContentView for its value to
     * stay.
     */
    public EditText getEditText(){
        return searchEt;
    }

    public void setEditText(EditText editText){
        searchEt=editText;
    }

    /**
     * Default handler for the left title button; it goes through onBackEvent, so a subclass
     * overriding that method changes what this button does.
     */
    protected View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackEvent();
        }
    };

    /**
     * Only this overload binds ButterKnife; EventBus is already registered in onCreate, so the
     * isRegistered check keeps a second register call from running.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(getIntent());
    }

    /**
     * Resource-id overload: it runs the same title-bar init but does no ButterKnife binding, so
     * unbinder stays null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init(getIntent());
    }

    /**
     * Fills the title-bar fields in a fixed order: the status bar spacer, the left button and
     * shadow line, the center title, the right text, the right images, then the network alert
     * strip. Each lookup tolerates a missing id by leaving its field null.
     */
    private void init(Intent intent) {
        vg = (LinearLayout) findViewById(R.id.title_base_rootLayout);
        // Layouts without the shared title root skip all title setup, including the network alert.
        if (vg == null)
            return;

        // 设置状态栏的高度
        onNotifibarHight();

        onCreateLeftView();

        onCreateCenterView();

        onCreateRightView() ;

        onCreateRightImg();

        onCreateNetworkAlertLayout();
    }

    /**
     * color is a color resource id, resolved before the positive check. Transparent switches the
     * status bar to dark mode, and any positive id hides the shadow line. vg and lineShadowView
     * must both exist.
     */
    public void setViewTitleColor(int color) {
        vg.setBackgroundColor(getResources().getColor(color));
        if (color > 0) {
            if (color == R.color.transparent) {
                StatusBarUtil.setDarkMode(this);
            }
            lineShadowView.setVisibility(View.GONE);
        }
    }

    /**
     * titleResId is a drawable resource; a positive id hides the shadow line and turns the back
     * icon white.
     */
    public void setTitleBackground(int titleResId) {
        vg.setBackgroundResource(titleResId);
        if (titleResId > 0) {
            lineShadowView.setVisibility(View.GONE);
            setLeftButtonImg(R.mipmap.icon_base_title_white);
        }
    }

    /**
     * Same as the one-argument form, but isWhite picks the white back icon or the normal one.
     */
    public void setTitleBackground(int titleResId,boolean isWhite) {
        vg.setBackgroundResource(titleResId);
        if (titleResId > 0) {
            lineShadowView.setVisibility(View.GONE);
            if(isWhite){
                setLeftButtonImg(R.mipmap.icon_base_title_white);
            }else{
                setLeftButtonImg(R.mipmap.icon_base_title_back);
            }

        }
    }

    /**
     * Sizes the title_bar_high_layout spacer to the height from PropertyUtils.getNoticeHeight; any
     * exception is swallowed, and the spacer then keeps its layout height.
     */
    public void onNotifibarHight() {
        try {
            notifibarLayout = (FrameLayout) findViewById(R.id.title_bar_high_layout);
            if (notifibarLayout != null)
                ConverUtils.setStatusBarHeight(notifibarLayout,
                        PropertyUtils.getNoticeHeight(this));
        } catch (Exception e) {
        }
    }

    /**
     * Collapses the spacer to height 0 and paints the status bar with the given color resource, or
     * white when color is 0.
     */
    public void onNotifibarHightNull(int color) {
        try {
            notifibarLayout = (FrameLayout) findViewById(R.id.title_bar_high_layout);
            if(0 != color){
                StatusBarUtil.setColor(this, context.getResources().getColor(color), 0);
            }else {
                StatusBarUtil.setColor(this, context.getResources().getColor(R.color.white), 0);
            }
            if (notifibarLayout != null)
                ConverUtils.setStatusBarHeight(notifibarLayout, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Also picks up the shadow line view, which the title setters hide. Returns null when the
     * layout has no left button; otherwise it wires the button to the default back listener.
     */
    public View onCreateLeftView() {
        try {
            leftView = (ImageView) findViewById(R.id.title_left_layout);
            lineShadowView = (TextView)findViewById(R.id.title_line_img);
        } catch (Exception e) {
        }
        if (leftView != null)
            leftView.setOnClickListener(mBackListener);
        else
            return null;
        return leftView;
    }

    /**
     * Looks up every center-area view: the title text, name container, tab layout, search row and
     * search field. Returns null when there is no title text, even if the other views were found.
     */
    public View onCreateCenterView() {
        centerView = (TextView) findViewById(R.id.title_center_layout);
        titleLayout = (FrameLayout)findViewById(R.id.base_name_layout);
        baseTabLayout = (CommonTabLayout)findViewById(R.id.title_tablayout);
        searchLayout = (LinearLayout)findViewById(R.id.title_serach_layout);
        searchEt = (EditText)findViewById(R.id.search_et);

        if (centerView != null) {
            centerView.setSelected(true);
        }
        else
            return null;
        return centerView;
    }

    public View onCreateRightView() {
        rightView = (TextView) findViewById(R.id.title_right_layout);
        if (rightView != null) {

        } else
            return null;
        return rightView;
    }

    /**
     * Returns the first right image found, preferring title_right_img; both fields are set either
     * way.
     */
    public View onCreateRightImg(){
        rightImg = (ImageView) findViewById(R.id.title_right_img);
        rightImg2 = (ImageView) findViewById(R.id.title_right_img2) ;
        if (rightImg != null) {
            return rightImg;
        } else if(rightImg2!=null) {
            return rightImg2;
        }
        return null;
    }

    /**
     * 判断线阴影是否显示
     * @param show
     */
    public void setLineIsShow(boolean show){
        if(lineShadowView != null){
            int v = show?View.VISIBLE:View.GONE;
            lineShadowView.setVisibility(v);
        }

    }

    /**
     * 判断标题布局是否显示
     * @param show
     */
    public void setTitleLayoutIsShow(boolean show){
        if(titleLayout != null){
            int v = show?View.VISIBLE:View.GONE;
            titleLayout.setVisibility(v);
        }
    }

    /**
     * 设置头部背景透明   左侧图标为白色
     */
    public void setTitleLayoutTransparent(){
        if(vg != null){
           vg.setBackgroundResource(R.color.transparent);
            setLeftButtonImg(R.mipmap.icon_base_title_white);
            setLineIsShow(false);
        }
    }

    /**
     * 设置头部背景透明   左侧图标为白色  灰色
     */
    public void setTitleLayoutTransparent(boolean isWhite){
        if(vg != null){
            vg.setBackgroundResource(R.color.transparent);
            if(isWhite){
                setLeftButtonImg(R.mipmap.icon_base_title_white);
            }else{
                setLeftButtonImg(R.mipmap.icon_base_title_back);
            }

            setLineIsShow(false);
        }
    }

    /**
     * 头部布局是否显示
     * @param show
     */
    public void setBaseLayoutIsShow(boolean show){
        if(vg != null){
            int v = show?View.VISIBLE:View.GONE;
            vg.setVisibility(v);
        }
    }

    /**
     * Every setTitleName overload quietly does nothing when the layout has no center title.
     */
    public void setTitleName(String name) {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setText(name);
        }
    }

    /**
     * Hides the title and shows the search row; searchLayout must exist, because it is used
     * without a null check.
     */
    public void setSearchShow() {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setVisibility(View.GONE);
        }
        searchLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleName(CharSequence name, int color) {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setText(name);
            centerView.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setTitleNameColor(int color) {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * Unlike the other overloads, this one also makes the title visible again after setSearchShow
     * or setTabLayoutShow has hidden it.
     */
    public void setTitleName(int text) {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setVisibility(View.VISIBLE);
            centerView.setText(getString(text));
        }
    }

    public void setTitleColorWhite() {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Puts the drawable to the right of the text with a 30-pixel gap; the padding is in raw
     * pixels, not dp.
     */
    public void setTitleName(int text, int drawableResId) {
        if (centerView != null && centerView instanceof TextView) {
            centerView.setText(getString(text));
            centerView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(drawableResId), null);//设置右侧图标
            centerView.setCompoundDrawablePadding(30);//图片和文字的间隔
        }
    }

    /**
     * 切换指定UI
     */
    public void setTabLayoutShow(){
        // Swaps the title for the tab layout; INVISIBLE keeps the title's space in the layout.
        // Both views must exist.
        centerView.setVisibility(View.INVISIBLE);
        baseTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when there is no left button. A positive resId replaces the background, and a
     * null listener restores the default back handler instead of clearing the click.
     */
    public void setLeftButton(int resId, View.OnClickListener listener) {
        if (leftView == null)
            return;
        if (resId > 0) {
            leftView.setBackgroundDrawable(getResources().getDrawable(resId));
        }
        if (listener == null) {
            leftView.setOnClickListener(mBackListener);
        } else {
            leftView.setOnClickListener(listener);
        }
    }

    /**
     * 标题栏左侧按钮 点击图片
     * @param resId
     */
    public void setLeftButtonImg(int resId) {
        // leftView must exist; a resId of 0 or less leaves the current image.
        if (resId > 0) {
            leftView.setImageResource(resId);
        }
    }

    /**
     * 标题栏右侧图片
     * @param resId
     */
    public void setRightImg(int resId){
        // Looks the view up again rather than relying on the field, then shows it and sets the
        // image; a missing view is only logged.
        if(resId > 0){
            rightImg = (ImageView) findViewById(R.id.title_right_img);
            if(rightImg!=null && rightImg instanceof ImageView) {
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(resId);
            }else{
                Log.e("右边的图片","null=============");
            }
        }
    }

    public void setRightImg2(int resId){
        if(resId > 0){
            rightImg2 = (ImageView) findViewById(R.id.title_right_img2);
            if(rightImg2!=null && rightImg2 instanceof ImageView) {
                rightImg2.setVisibility(View.VISIBLE);
                rightImg2.setImageResource(resId);
            }else{
                Log.e("右边的图片","null=============");
            }
        }
    }

    /**
     * Null restores the default back handler; leftView must exist.
     */
    public void setLeftButton(View.OnClickListener listener) {
        if (listener == null) {
            leftView.setOnClickListener(mBackListener);
        } else {
            leftView.setOnClickListener(listener);
        }
    }

    /**
     * 标题栏点击事件
     * @param listener
     */
    public void setTitleClick(View.OnClickListener listener) {
        if (listener != null) {
            centerView.setOnClickListener(listener);
        }
    }

    public void setLeftButtonIsShow(boolean isShow){
        int v = isShow?View.VISIBLE:View.GONE;
        leftView.setVisibility(v);
    }

    /**
     * Uses the drawable as the background and clears the text, so only the image shows.
     */
    public void setRightButtonImg(int resId) {
        if (resId > 0) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setBackgroundDrawable(getResources().getDrawable(resId));
            rightView.setText(null);
        }
    }

    /**
     * Text and listener are applied independently: resId 0 keeps the text, and a null listener
     * keeps the old one.
     */
    public void setRightName(int resId, View.OnClickListener listener) {
        if (resId > 0) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(resId);
        }
        if (listener != null)
            rightView.setOnClickListener(listener);
    }

    public void setRightName(CharSequence resId) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(resId);
    }

    /**
     * color is a color resource id; 0 or less keeps the current text color.
     */
    public void setRightName(CharSequence resId, int color) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(resId);
        if (0 < color)
            rightView.setTextColor(context.getResources().getColor(color));
    }

    /**
     * reText is a color resource for the text and drawableId is the background; the right margin
     * becomes 15dp converted to pixels, set by editing the existing layout params in place.
     */
    public void setRightNameAndBackground(int reText, CharSequence resId, int drawableId) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(resId);
        rightView.setTextColor(getResources().getColor(reText));
        rightView.setBackgroundResource(drawableId);
        ((ViewGroup.MarginLayoutParams) rightView.getLayoutParams()).rightMargin = DisplayUtil.dp2px(15.0F);
    }

    public void setRightName(int resId) {
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(resId);
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    public void setRightButtonIsShow(int show){
        rightView.setVisibility(show);
    }

    public void setRightButton(View.OnClickListener listener) {
        if (listener != null)
            rightView.setOnClickListener(listener);
    }


    public void onCreateNetworkAlertLayout(){
        alertView =  (LinearLayout) findViewById(R.id.title_networkalert_layout);
        refreshNetworkAlertView();
    }
    /**
     * The click listener is reattached on each call and opens the system Settings screen.
     */
    public void toggleAlertView(boolean show){
        if(alertView != null){
            int v = show?View.VISIBLE:View.GONE;
            alertView.setVisibility(v);
            alertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent( Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }
    public void refreshNetworkAlertView(){
        // Shows the alert strip exactly when the application reports no network; this runs at init
        // and on every NetWorkEvent.
        toggleAlertView(!((MyApplication)getApplication()).isNetworkAvailable());
    }

    /**
     * Always returns false after starting back navigation.
     */
    public boolean onBackEvent() {
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard through the window's own token first, then through the tracked
        // EditText with errors ignored, before the default back handling runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } // 强制隐藏键盘
        try {
            if (getEditText() != null) {
                UtilKeyBoard.closeKeybord(getEditText());
            }
        }catch (Exception e){

        }
        super.onBackPressed();
    }

    @Subscribe
    public void onNetworkEvent(NetWorkEvent event){
        refreshNetworkAlertView();
    }

    /**
     * The View parameter fits the signature Android requires for a layout android:onClick handler.
     */
    public void onBack(View view) {
        onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity window; removal from
        // ActivityStack ignores errors, and then the bus registration and view binding are
        // released.
        super.onDestroy();
        onLoadiongDismiss();
        try {
            ActivityStack.finishActivity(this);
        }catch (Exception e){

        }
        EventBus.getDefault().unregister(this);
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
    public void onRightClick(View view){

    }

    public void onRightClick2(View view){

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so touch handling is
        // unchanged and only the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies strictly outside its
     * window bounds. Example: a field at (40, 200) sized 300×80 spans x 40–340 and y 200–280; a
     * touch at (100, 250) keeps the keyboard, a touch at (100, 400) hides it, and a touch exactly
     * on x 40 counts as outside. Focus itself is not cleared.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {  //判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],   //得到输入框在屏幕中上下左右的位置
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {  // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {   //使EditText触发一次失去焦点事件
                return true;
            }
        }
        return false;
    }

    /**
     * 获取窗口根视图
     * @return
     */
    public View getView() {
        // Returns the decor view, the top of the window's view tree.
        return getWindow().getDecorView();
    }

    /**
     * 空视图
     *
     * @param rid     默认图标
     * @param message
     * @return
     */
    public View setEmptyView(int rid, String message) {
        // Inflated with no parent, so the caller must attach the returned view; rid 0 and an empty
        // message keep the layout defaults.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.empty_data_layout, null);
        TextView messageTv = (TextView) view.findViewById(R.id.empty_data_message_tv);
        ImageView messageImg = (ImageView) view.findViewById(R.id.empty_data_message_img);

        if (rid != 0) {
            messageImg.setImageResource(rid);
        }
        if (!TextUtil.isNull(message)) {
            messageTv.setText(message);
        }
        return view;
    }



    /**
     * 图片浏览
     *
     * @param imgs  图片地址
     * @param index 图片下标
     */
    public void startImageBrowse(ArrayList<String> imgs, int index) {
        // Passes the list under imgs and the start index under position; the browse screen slides
        // in with browser_enter_anim, and this screen has no exit animation.
        Intent intent = new Intent(this, ImageBrowseActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("imgs", imgs);
        startActivity(intent);
        overridePendingTransition(R.anim.browser_enter_anim, 0);
    }


}
