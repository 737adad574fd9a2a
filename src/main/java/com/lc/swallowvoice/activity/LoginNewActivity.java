/*
 * Runs the login screen, which signs users in by account and password, by WeChat through ShareSDK,
 * by QQ through the Tencent SDK, or by one-tap phone verification through SecVerify. Each login
 * request's callback hands its LoginResult to setDate. setDate either stops on a banned account,
 * sends an incomplete profile to RegisterPersonalInfoActivity, or saves the app token and requests
 * an IM token. When that token arrives, RongCoreClient connects, and only on a successful connect
 * is MyLoginEvent(1) posted and the screen finished. The static loginCallBack is shared with
 * callers through CheckLoginStartActivity and cleared in onDestroy.
 */
package com.lc.swallowvoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.LogUtils;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AccLoginPost;
import com.lc.swallowvoice.api.LoginPost1;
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
import com.lc.swallowvoice.utils.TextUtil;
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

/**登陆页面
 *
 * qq登陆 微信登陆
 * 手机登陆
 * ID登陆
 *
 */
public class LoginNewActivity  extends BaseActivity {
    /**
     * Spacer at the top of the layout; onCreate sets its height to the status bar height so
     * content is not drawn under it.
     */
    @BindView(R.id.fragment_bar_high_layout)
    View fragment_bar_high_layout;
    
      /**
       * Static, so every caller of CheckLoginStartActivity overwrites the same slot and the most
       * recent caller wins. It is invoked only from CheckLoginStartActivity when a token already
       * exists, and onDestroy resets it to null.
       */
      public static LoginCallBack loginCallBack;
    /**
     * Agreement checkbox; the QQ, WeChat and account login branches each return with a toast while
     * it is unchecked.
     */
    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;
    
    /**
     * Rebuilt by setDate each time a login result reports a ban, so it always shows the latest ban
     * time.
     */
    private AffirmDialog affirmDialog;

    /**
     * Implemented by callers that want to continue immediately when the user is already logged in.
     */
    public interface LoginCallBack {
        void login();
    }

    @BindView(R.id.login_pw)
    EditText loginpw;
    
    @BindView(R.id.loginac)
    EditText loginac;

    /**
     * Both the success and failure callbacks of SecVerify.preVerify set this to true, and it
     * starts out true.
     */
    private boolean isPreVerifyDone = true;

    /**
     * Account-and-password login. On success the result still goes through setDate, which checks
     * the result code itself. On failure the server message is shown and the loading indicator is
     * dismissed.
     */
    private AccLoginPost accLoginPost = new AccLoginPost(new AsyCallBack<LoginResult>() {
        
        @Override
        public void onSuccess(String toast, int type, LoginResult loginResult) throws Exception {
            setDate(loginResult);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });

    /**
     * One-tap phone login; tokenToPhone fills in the verification token, operator token and
     * operator before executing it.
     */
    private OneLoginPost oneLoginPost = new OneLoginPost(new AsyCallBack<LoginResult>() {
        
        @Override
        public void onSuccess(String toast, int type, LoginResult loginResult) throws Exception {
            setDate(loginResult);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });

    private LoginPost1 post1 = new LoginPost1(new AsyCallBack<Object>() {

        @Override
        public void onSuccess(String toast, int type, Object loginResult) throws Exception {
            super.onSuccess(toast, type, loginResult);
            if (loginResult instanceof LoginResult) {
            }

        }
    });

    /**
     * WeChat login, filled in by toWechatLogin. setDate also passes it the new app token through
     * refreshToken after any successful login.
     */
    private WechatLoginPost wechatLoginPost = new WechatLoginPost(new AsyCallBack<LoginResult>() {
        
        @Override
        public void onSuccess(String toast, int type, LoginResult loginResult) throws Exception {
             setDate(loginResult);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });

    /**
     * Second login step, started by setDate once the app token is saved. It exchanges that token
     * for an IM token and connects to the IM service.
     */
    private RongTokenPost rongTokenPost=new RongTokenPost(new AsyCallBack<RongTokenResult>() {

        @Override
        public void onSuccess(String toast, int type,final RongTokenResult rongTokenResult) throws Exception {
            super.onSuccess(toast, type, rongTokenResult);
            // A delivered response can still carry a non-success code; in that case the branch
            // below dismisses the loader and shows the server toast.
            if(rongTokenResult.code==HttpCodes.SUCCESS){

                // The IM token is stored before connecting, so it stays saved even if the
                // connection then fails.
                MyApplication.basePreferences.saveIMToken(rongTokenResult.data.token);
                RongCoreClient.connect(rongTokenResult.data.token, new IRongCoreCallback.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                        UtilsLog.e("融云登录成功");
                        onLoadiongDismiss();
                        // Finishes every LoginNewActivity on the activity stack and then this one,
                        // after telling EventBus subscribers that login has completed.
                        ActivityStack.finishActivity(LoginNewActivity.class);
                        EventBus.getDefault().post(new MyLoginEvent(1));
                        finish();
                    }

                    @Override
                    public void onError(IRongCoreEnum.ConnectionErrorCode code) {
                        // The detailed code and name only go to the log; the user sees a generic
                        // failure toast.
                        String message = "connect fail：\n" + "【" + code.getValue() + "】" + code.name();
                        UtilsLog.e("融云登录失败=" + message);
                        MToast.show("融云登录失败");
                        onLoadiongDismiss();
                    }

                    @Override
                    public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status) {


                    }
                });
            } else {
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Sets the spacer's height to the status bar height reported by PropertyUtils.
        ConverUtils.setStatusBarHeight(fragment_bar_high_layout, PropertyUtils.getNoticeHeight(context));

        // Pre-fetches the number at startup so the one-tap page in verify can open faster. On
        // failure only the cause's message is logged, and the code and message read here are not
        // shown.
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {//预取号成功
                isPreVerifyDone = true;
            }

            @Override
            public void onFailure(VerifyException e) {//预取号失败
                isPreVerifyDone = true;
                int code = e.getCode();
                String msg = e.getMessage();
                Throwable cause = e.getCause();

                UtilsLog.e("秒验手机onFailure=" + (cause != null ? cause.getMessage() : null));
            }
        });


        // The QQ instance must exist before the QQ button is tapped. Permission is granted to the
        // SDK before the instance is created, and any exception during setup is ignored.
        try {
            //QQ授权
            Tencent.setIsPermissionGranted(true);
            mTencent = Tencent.createInstance(MyApplication.QQ_APP_ID,context,"com.lc.swallowvoice.fileprovider");
        }catch (Exception e){}
    }

    /**
     * Dispatches taps by view id. The login branches check the agreement checkbox first and return
     * early with a toast when it is not ticked.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_release_agreement://用户协议
                startVerifyActivity(WebActivity.class,new Intent().putExtra("title","用户协议").putExtra("url","https://app.example/index/index/page?id=30"));
                break;
            
            case R.id.tv_for://忘记密码
                startVerifyActivity(ForgPwActivity.class);
                break;

            case R.id.iv_qq://qq登陆
            {
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                // A QQ login only starts when there is no valid session. Logging out first clears
                // any stale session, and the result of login with scope "all" arrives in
                // loginListener.
                if (!mTencent.isSessionValid()) {
                    mTencent.logout(this);
                    mTencent.login(this, "all", loginListener);
                }
            }
                break;

            case R.id.iv_wechat://微信登陆
            {
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                //防止连续点击
                if (Utils.notFastClick()) {
                    onLoadiongShow();
                    toBindWechat();
                }
            }
            break;

            // Tapping the checkbox or its surrounding layout flips the checked state by hand; both
            // branches behave the same.
            case R.id.login_checkbox://同意协议
            {
                if(login_checkbox.isChecked()){
                    login_checkbox.setChecked(false);
                    return;
                }
                login_checkbox.setChecked(true);
            }
            break;
            
            case R.id.login_check_layout://同意协议
            {
                if(login_checkbox.isChecked()){
                    login_checkbox.setChecked(false);
                    return;
                }
                login_checkbox.setChecked(true);
            }
            break;

            case R.id.tv_login_code://验证码登陆
            {
                startVerifyActivity(LoginCodeActivity.class);
            }
            break;

            case R.id.tv_login://登陆
            {
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                // The ID and password must both be non-empty; each empty field gets its own
                // prompt, and nothing is sent.
                if (TextUtil.isNull(loginac.getText().toString())) {
                    MToast.show("输入ID号");
                    return;
                }
                if (TextUtil.isNull(loginpw.getText().toString())) {
                    MToast.show("输入密码");
                    return;
                }
                // The request fields are assigned just before execute, so each tap sends the
                // current text of both fields.
                accLoginPost.account = loginac.getText().toString();
                accLoginPost.password = loginpw.getText().toString();
                accLoginPost.execute();
            }
            break;


        }
    }

    /**
     * Registers logging handlers for the one-tap page's events, then opens the page. The page
     * callback dismisses the loading indicator, and a successful token result goes on to
     * tokenToPhone.
     */
    private void verify() {
        onLoadiongShow();
        SecVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventCallback.OAuthPageEventResultCallback callback) {
                callback.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " pageOpened");

                    }
                });
                callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " loginBtnClicked");
                    }
                });
                callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " agreementPageClosed");
                    }
                });
                callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " agreementPageOpened");
                    }
                });

                callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " cusAgreement1ClickedCallback");

                    }
                });

                callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        UtilsLog.e(System.currentTimeMillis() + " cusAgreement2ClickedCallback");

                    }
                });

                // checkbox switched
                callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean curStatus) {
                        UtilsLog.e(System.currentTimeMillis() + " current status is " + curStatus);
                    }
                });

            }
        });

        SecVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String message) {
                UtilsLog.e("pageCallback=" + code + " " + message);
                // Only this page code gets a user-facing toast; every other code is only logged.
                if (code == 6119145) {
                    MToast.show("拉起授权页错误");
                }
                // Runs for every page callback, whatever the code, so the loader shown at the top
                // of verify is always dismissed here.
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
     * Shows the loader and copies the token, operator token and operator from the verification
     * result into oneLoginPost. The request is sent only when the result is not null.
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

    /**
     * Gate used by other screens before actions that need a login. It stores the callback, then
     * returns true and calls it right away when a token is saved. With an empty saved token it
     * opens this screen and returns false, and the callback is only kept, not called.
     */
    public static boolean CheckLoginStartActivity(Context context, LoginCallBack loginCallBack) {
        LoginNewActivity.loginCallBack = loginCallBack;
        if (MyApplication.basePreferences.getToken().equals("")) {
            context.startActivity(new Intent(context, LoginNewActivity.class));
            return false;
        } else {
            LoginNewActivity.loginCallBack.login();
            return true;
        }
    }

    /**
     * Shared end point of the account, one-tap and WeChat logins. For example, a success with
     * ban_time 0 and is_completion 0 saves the token and member id and starts the IM token
     * request. The same success with is_completion 1 opens the profile page instead.
     */
    private void setDate(LoginResult loginResult){
        if(loginResult.code== HttpCodes.SUCCESS) {
            // A non-zero ban time stops the login before any token is saved; the dialog shows that
            // time formatted by DateTimeUtils.
            if(loginResult.data.ban_time!=0){
                affirmDialog=new AffirmDialog(context,"账号封禁通知") {
                    @Override
                    public void onAffirm() {

                    }

                    @Override
                    public void onCancle() {

                    }
                };

                affirmDialog.setContentShow("当前，账号已关闭《被封平台》直播。目前正在禁止。封禁接触时间"+  DateTimeUtils.getStringDateTime(loginResult.data.ban_time)+"。");
                affirmDialog.setAffirmName("查看详情");
                affirmDialog.setCancleName("知道了");
                if (!affirmDialog.isShowing()) {
                    affirmDialog.show();
                }

                onLoadiongDismiss();

                return;
            }
            
            // Only is_completion 0 continues the login here. Any other value forwards the token,
            // type 1, nickname and avatar to RegisterPersonalInfoActivity so the profile can be
            // completed first.
            if (loginResult.data.is_completion == 0) {
                MyApplication.basePreferences.saveToken(loginResult.data.token);
                MyApplication.basePreferences.saveMemberId(loginResult.data.user_id);
                wechatLoginPost.refreshToken(loginResult.data.token);

                rongTokenPost.token = loginResult.data.token;
                rongTokenPost.equipment = "1";
                // The device is identified by its ANDROID_ID, and equipment is "1", the same value
                // the WeChat request sends.
                rongTokenPost.equipment_code = android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.System.ANDROID_ID);
                rongTokenPost.execute(true);

            } else {
                onLoadiongDismiss();
                startVerifyActivity(RegisterPersonalInfoActivity.class, new Intent()
                        .putExtra("token", loginResult.data.token)
                        .putExtra("type", 1)
                        .putExtra("nickname", loginResult.data.user.getNickname())
                        .putExtra("avatarUrl", loginResult.data.user.getPortraitUrl())
                );
            }
        }else{
            // A non-success code shows the server's message and leaves the user on this screen.
            onLoadiongDismiss();
            MToast.show(loginResult.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static callback so the caller it came from is not kept after this screen is
        // destroyed.
        loginCallBack = null;
    }


    /**
     * Requires the WeChat client to be installed; otherwise it dismisses the loader and prompts
     * for installation. The listener only moves on for the user-info action, and errors or
     * cancellation just dismiss the loader.
     */
    private void toBindWechat() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        if (plat.isClientValid()) {
            plat.setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                    if (action == Platform.ACTION_USER_INFOR) {
                        toWechatLogin(plat);
                    }
                }

                public void onError(Platform plat, int action, Throwable t) {
                    onLoadiongDismiss();
                }

                public void onCancel(Platform plat, int action) {
                    onLoadiongDismiss();
                }

            }); // 设置获取用户信息回调

            plat.SSOSetting(true);
            ShareSDK.setActivity(this);
            // Asks for the authorized user's own profile; the result arrives in the listener's
            // onComplete with ACTION_USER_INFOR.
            plat.showUser(null);
        } else {
            onLoadiongDismiss();
            MToast.show("您的设备未安装微信客户端，请先安装微信");
        }
    }

    /**
     * Reads the openid, unionid, name and avatar that ShareSDK stored for the platform after
     * showUser, and sends them as a WeChat login.
     */
    private void toWechatLogin(Platform plat) {
        wechatLoginPost.openid = plat.getDb().getUserId();
        wechatLoginPost.unionid = plat.getDb().get("unionid");
        wechatLoginPost.openname = plat.getDb().getUserName();
        wechatLoginPost.avatar = plat.getDb().getUserIcon();
        wechatLoginPost.equipment = "1";
        wechatLoginPost.platform = "微信";
        wechatLoginPost.execute(true);
    }

    private Tencent mTencent;
    /**
     * Receives the QQ login result. A null or empty JSON object is reported as a failed login;
     * otherwise the token fields are passed to initOpenidAndToken.
     */
    IUiListener loginListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object o) {
            super.onComplete(o);
            if (o == null) {
                UtilsLog.e("登录失败");
                MToast.show("登录失败");

                return;
            }
            JSONObject jsonObject = (JSONObject) o;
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
     * 到qq服务器获取用户信息
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        // getString throws when a key is missing, and the catch below ignores it, so nothing more
        // happens. The user-info request also only starts when the token, expiry and openid are
        // all non-empty.
        try {
            String token = jsonObject.getString("access_token");
            final String expires = jsonObject.getString("expires_in");
            final String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // The token and openid are set on the Tencent instance first, so that getQQToken
                // returns a token that UserInfo can use.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                UtilsLog.e("openId=$openId ");
                UtilsLog.e("qq登录=$jsonObject");

                QQToken qqToken = mTencent.getQQToken();
                UserInfo info = new UserInfo(context, qqToken);
                // Runs asynchronously; the profile JSON is handed on together with the access
                // token and openid from the login step.
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        UtilsLog.e("qq用户信息" + o);
                        getQQInfo((JSONObject) o, token, openId);
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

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
     * Takes the nickname and the QQ avatar URL from the profile. If either key is missing, the
     * JSONException is printed and toQQLogin is not called.
     */
    private void getQQInfo(JSONObject jsonObject, String token, String openId) {
        try {
            String userName = jsonObject.getString("nickname");
            String avator = jsonObject.getString("figureurl_qq");
            UtilsLog.e("getQQInfo nickname=" + userName);

           toQQLogin(token,userName,openId,avator);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toQQLogin(String token, String nickname, String openId, String avator){

    }

}
