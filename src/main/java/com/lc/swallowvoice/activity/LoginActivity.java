/*
 * Runs the login screen. Once the agreement checkbox is ticked, the user can sign in through
 * WeChat (via ShareSDK) or QQ (via the Tencent SDK), and a phone one-tap path built on SecVerify
 * posts carrier tokens to the server. WeChat and one-tap server replies both go through setDate.
 * That method either shows a ban dialog, sends the user on to RegisterPersonalInfoActivity, or
 * saves the session and requests an IM token. The IM token is stored and used to connect
 * RongCoreClient, and only a successful connect closes the screen and posts MyLoginEvent(1). A
 * static callback lets other screens run an action at once when a token is stored, or open this
 * screen instead.
 */
package com.lc.swallowvoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.OneLoginPost;
import com.lc.swallowvoice.api.RongTokenPost;
import com.lc.swallowvoice.api.WechatLoginPost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.AffirmDialog;
import com.lc.swallowvoice.eventbus.MyLoginEvent;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.httpresult.RongTokenResult;
import com.lc.swallowvoice.utils.ConverUtils;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.PropertyUtils;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.mob.secverify.GetTokenCallback;
import com.mob.secverify.OAuthPageEventCallback;
import com.mob.secverify.PageCallback;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.activity.ActivityStack;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    //聚合一键登录
    private boolean isPreVerifyDone = true;
    /**
     * Server request for one-tap login, filled in by tokenToPhone. A reply goes to setDate, the
     * same handler the WeChat request uses; a failure shows the message and hides the loader.
     */
    private OneLoginPost oneLoginPost = new OneLoginPost(new AsyCallBack<LoginResult>() {
        @Override
        public void onSuccess(String toast, int type, LoginResult result) throws Exception {
            setDate(result);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });
    /**
     * Server request for WeChat login, filled in by toWechatLogin. setDate also calls its
     * refreshToken with the newly issued session token.
     */
    private WechatLoginPost wechatLoginPost = new WechatLoginPost(new AsyCallBack<LoginResult>() {
        @Override
        public void onSuccess(String toast, int type, LoginResult result) throws Exception {
            setDate(result);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });

    /**
     * Second stage of login, sent only from setDate after the session token and member id are
     * saved. The HTTP call can succeed while the server code still reports failure, so both levels
     * are checked.
     */
    private RongTokenPost rongTokenPost = new RongTokenPost(new AsyCallBack<RongTokenResult>() {
        @Override
        public void onSuccess(String toast, int type, RongTokenResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                MyApplication.basePreferences.saveIMToken(result.data.token);
                // The connect call is asynchronous, so the loader stays up until one of its
                // callbacks runs.
                RongCoreClient.connect(result.data.token, new IRongCoreCallback.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                        UtilsLog.e("融云登录成功");
                        onLoadiongDismiss();
                        // The screen closes only here, on a successful IM connect, and
                        // MyLoginEvent(1) tells subscribers that login has finished.
                        ActivityStack.finishActivity(LoginActivity.class);
                        EventBus.getDefault().post(new MyLoginEvent(1));
                        finish();
                    }

                    @Override
                    public void onError(IRongCoreEnum.ConnectionErrorCode connectionErrorCode) {
                        int code = connectionErrorCode.getValue();
                        // 连接融云失败
                        String msg = "connect fail：" + "\n" + "【" + code + "】" + connectionErrorCode.name();
                        UtilsLog.e("融云登录失败=" + msg);
                        MToast.show("融云登录失败");
                        onLoadiongDismiss();
                    }

                    @Override
                    public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus databaseOpenStatus) {

                    }
                });
            } else {
                // The server answered without SUCCESS, so its message is shown and the user stays
                // on this screen.
                onLoadiongDismiss();
                MToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            onLoadiongDismiss();
            MToast.show(toast);
        }
    });

    /**
     * Routes a login reply to one of four outcomes. A failure code shows msg. A non-zero ban_time
     * opens the ban dialog with no token saved. An is_completion of 0 saves the session and moves
     * on to the IM token. Any other is_completion value opens profile registration with the token
     * passed along.
     */
    private void setDate(LoginResult result) {
        if (result.code == HttpCodes.SUCCESS) {
            if (result.data.ban_time != 0) {
                // Both button handlers are empty, so the dialog takes no extra action here; the
                // user simply stays logged out.
                affirmDialog = new AffirmDialog(context, "账号封禁通知") {
                    @Override
                    public void onAffirm() {

                    }

                    @Override
                    public void onCancle() {

                    }
                };

                // ban_time is formatted by DateTimeUtils to show when the ban ends.
                affirmDialog.setContentShow("当前，账号已关闭《被封平台》直播。目前正在禁止。封禁接触时间" + DateTimeUtils.getStringDateTime(result.data.ban_time) + "。");
                affirmDialog.setAffirmName("查看详情");
                affirmDialog.setCancleName("知道了");

                if (!affirmDialog.isShowing()) {
                    affirmDialog.show();
                }
                onLoadiongDismiss();

            } else {
                if (result.data.is_completion == 0) {
                    // Token and member id are saved before the IM request so the rest of the app
                    // sees the new session. The same token is also copied into the WeChat and IM
                    // requests.
                    MyApplication.basePreferences.saveToken(result.data.token);
                    MyApplication.basePreferences.saveMemberId(result.data.user_id);
                    wechatLoginPost.refreshToken(result.data.token);
                    rongTokenPost.token = result.data.token;
                    // Equipment "1" is the same value the WeChat request sends; the device id goes
                    // in equipment_code.
                    rongTokenPost.equipment = "1";
                    rongTokenPost.equipment_code = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                    rongTokenPost.execute(true);
                } else {
                    onLoadiongDismiss();
                    // Registration receives the token, type 1, and the nickname and portrait url
                    // from the reply. The token is not saved to preferences on this path.
                    startVerifyActivity(RegisterPersonalInfoActivity.class, new Intent().putExtra("token", result.data.token).putExtra("type", 1).putExtra("nickname", result.data.user.getNickname()).putExtra("avatarUrl", result.data.user.getPortraitUrl()));
                }

            }
        } else {
            onLoadiongDismiss();
            MToast.show(result.msg);
        }

    }

    @BindView(R.id.fragment_bar_high_layout)
    View fragment_bar_high_layout;

    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;

    private AffirmDialog affirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_click_login);

        ButterKnife.bind(this);

        // Sizes the spacer view to the notification bar height so the content starts below it.
        ConverUtils.setStatusBarHeight(fragment_bar_high_layout, PropertyUtils.getNoticeHeight(context));

        // Pre-verification starts as soon as the screen opens. On failure, only the cause message
        // is logged and the flag is still set.
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                isPreVerifyDone = true;
            }

            @Override
            public void onFailure(VerifyException e) {
                isPreVerifyDone = true;
                int getCode = e.getCode();
                String getError = e.getMessage();
                Throwable getCause = e.getCause();
                String getCauseMsg = getCause != null ? getCause.getMessage() : null;
                UtilsLog.e("秒验手机onFailure=" + getCauseMsg);
            }
        });
        try {
            // Permission is marked as granted before the instance is created. Any exception from
            // setup is swallowed and leaves mTencent unassigned.
            Tencent.setIsPermissionGranted(true);
            mTencent = Tencent.createInstance(MyApplication.QQ_APP_ID, context, "com.lc.swallowvoice.fileprovider");
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches taps by view id. Tapping the row or the box both flip login_checkbox.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.login_check_layout:
                if (login_checkbox.isChecked()) {
                    login_checkbox.setChecked(false);
                } else {
                    login_checkbox.setChecked(true);
                }
                break;
            case R.id.login_checkbox:
                if (login_checkbox.isChecked()) {
                    login_checkbox.setChecked(false);
                } else {
                    login_checkbox.setChecked(true);
                }
                break;
            case R.id.iv_wechat:
                // WeChat and QQ both need the agreement ticked; the early return skips the rest of
                // the switch.
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                // notFastClick debounces repeated taps. The loader shown here is hidden by
                // toBindWechat's failure branches or later in the login chain.
                if (Utils.notFastClick()) {
                    onLoadiongShow();
                    toBindWechat();
                }
                break;
            case R.id.iv_qq:
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }

                // A QQ login starts only when there is no valid session. Logging out first clears
                // earlier state, and the result arrives at loginListener.
                if (!mTencent.isSessionValid()) {
                    mTencent.logout(this);
                    mTencent.login(this, "all", loginListener);
                }
                break;
            case R.id.tv_login:
                // tv_login shows only a toast, while tv_login_code opens LoginCodeActivity.
                MToast.show("敬请期待");
                break;
            case R.id.tv_login_code:
                startVerifyActivity(LoginCodeActivity.class);
                break;
        }
    }

    /**
     * One-tap flow. It registers page-event callbacks that only log timestamps, then opens the
     * authorization page. pageCallback hides the loader whatever the code, adding a toast for one
     * specific code. A token result goes to tokenToPhone.
     */
    private void verify() {
        onLoadiongShow();
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback eventCallback) {
                // 授权页打开回调
                eventCallback.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " pageOpened");
                    }
                });

                // 登录按钮点击事件回调
                eventCallback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " loginBtnClicked");
                    }
                });

                //协议二次弹窗关闭的回调
                eventCallback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " agreementPageClosed");
                    }
                });

                // 协议二次弹窗点击回调
                eventCallback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " agreementPageOpened");
                    }
                });
                eventCallback.cusAgreement1ClickedCallback(new OAuthPageEventCallback.CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " cusAgreement1ClickedCallback");

                    }
                });
                eventCallback.cusAgreement2ClickedCallback(new OAuthPageEventCallback.CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {// 自定义协议2点击回调
                        UtilsLog.e(System.currentTimeMillis() + " cusAgreement2ClickedCallback");

                    }
                });
                eventCallback.checkboxStatusChangedCallback(new OAuthPageEventCallback.CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean isChecked) {// 复选框状态切换回调
                        UtilsLog.e(System.currentTimeMillis() + " current status is " + isChecked);
                    }
                });
            }
        });
        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String msg) {
                UtilsLog.e("pageCallback=" + code + " " + msg);
                if (code == 6119145) {
                    MToast.show("拉起授权页错误");
                }

                onLoadiongDismiss();
            }
        }, new GetTokenCallback() {

            @Override
            public void onComplete(VerifyResult data) {
                tokenToPhone(data);
            }

            @Override
            public void onFailure(VerifyException e) {
            }
        });
    }

    /**
     * Shows the loader again and, for non-null data, copies the token, opToken and operator into
     * oneLoginPost before sending it.
     */
    private void tokenToPhone(VerifyResult data) {
        onLoadiongShow();
        if (data != null) {
            if (data != null) {
                UtilsLog.e("operator=" + data.getOperator());

                oneLoginPost.token_my = data.getToken();
                oneLoginPost.opToken = data.getOpToken();
                oneLoginPost.operator = data.getOperator();
                oneLoginPost.execute(false);
            }
        }
    }

    //============================微信登录==============================
    private Tencent mTencent;

    /**
     * Action supplied by callers of CheckLoginStartActivity, run when a login token is already
     * stored.
     */
    public interface LoginCallBack {
        void login();
    }

    /**
     * Static, so it outlives any one screen. It is set by CheckLoginStartActivity and cleared when
     * a LoginActivity is destroyed.
     */
    public static LoginCallBack loginCallBack;

    /**
     * An empty stored token counts as logged out. Then the login screen opens, false is returned
     * and the callback is kept but not called. Otherwise the callback runs at once and true is
     * returned, so callBack must not be null when a token is stored.
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack callBack) {
        loginCallBack = callBack;
        if (MyApplication.basePreferences.getToken().equals("")) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            loginCallBack.login();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying any LoginActivity drops the stored callback, including one saved while this
        // screen was being opened.
        loginCallBack = null;
    }

    /**
     * Requires an installed WeChat client, otherwise it hides the loader and asks the user to
     * install it. Only a completed ACTION_USER_INFOR action moves on to toWechatLogin, while
     * errors and cancels hide the loader.
     */
    private void toBindWechat() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (plat.isClientValid()) {
            plat.setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (i == Platform.ACTION_USER_INFOR) {
                        toWechatLogin(platform);
                    }
                }

                public void onError(Platform platform, int i, Throwable throwable) {
                    onLoadiongDismiss();
                }

                public void onCancel(Platform platform, int i) {
                    onLoadiongDismiss();
                }
            });

            plat.SSOSetting(true);
            // ShareSDK gets this activity before showUser(null) requests the authorizing account's
            // profile.
            ShareSDK.setActivity(this);
            plat.showUser(null);

        } else {
            onLoadiongDismiss();
            MToast.show("您的设备未安装微信客户端，请先安装微信");
        }
    }

    /**
     * Copies openid, unionid, name and avatar from the platform's stored account data into the
     * WeChat request, with equipment "1" and a platform label. The reply reaches setDate.
     */
    private void toWechatLogin(Platform platform) {
        wechatLoginPost.openid = platform.getDb().getUserId();
        wechatLoginPost.unionid = platform.getDb().get("unionid");
        wechatLoginPost.openname = platform.getDb().getUserName();
        wechatLoginPost.avatar = platform.getDb().getUserIcon();
        wechatLoginPost.equipment = "1";
        wechatLoginPost.platform = "微信";
        wechatLoginPost.execute(true);
    }

    //============================QQ登录==============================
    IUiListener loginListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object values) {
            super.onComplete(values);
            if (values == null) {
                UtilsLog.e("登录失败");
                MToast.show("登录失败");
                return;
            }

            JSONObject jsonObject = (JSONObject) values;
            if (jsonObject.length() == 0) {
                UtilsLog.e("登录失败");
                MToast.show("登录失败");
                return;
            }

            UtilsLog.e("登录成功");
            initOpenidAndToken(jsonObject);
        }
    };

    /**
     * getString throws when a key is missing, and the catch ends the flow silently. Token, expiry
     * and openid must all be non-empty. Storing them on mTencent makes getQQToken carry them into
     * the UserInfo request, whose profile reply goes to getQQInfo.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);

                UtilsLog.e("openId=$openId ");

                UtilsLog.e("qq登录=$jsonObject");

                QQToken qqToken = mTencent.getQQToken();
                UserInfo info = new UserInfo(context, qqToken);

                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        UtilsLog.e("qq用户信息" + response);
                        getQQInfo((JSONObject) response, token, openId);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(UiError e) {

                    }

                    @Override
                    public void onWarning(int i) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads nickname and the figureurl_qq avatar. A missing key prints a stack trace and stops the
     * QQ path before toQQLogin.
     */
    private void getQQInfo(JSONObject jsonObject, String qq_token, String qq_openid) {
        try {
            String nickname = jsonObject.getString("nickname");
            String icon = jsonObject.getString("figureurl_qq");
            UtilsLog.e("getQQInfo nickname=" + nickname);
            toQQLogin(qq_token, nickname, qq_openid, icon);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Last step of the QQ path. It receives the access token, nickname, openid and avatar url
     * gathered above.
     */
    private void toQQLogin(String qq_token, String nickname, String qq_openid, String icon) {

    }
}
