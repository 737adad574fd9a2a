/*
 * Runs the phone-number plus SMS-code login screen. It requests a code, which starts the button
 * countdown, and then submits the login through post1. A LoginResult is handled in one of three
 * ways. A banned account gets a notice dialog. A returned is_completion other than 0 opens
 * RegisterPersonalInfoActivity with the token. Otherwise the session is saved, an IM token is
 * fetched through rongTokenPost, and RongCoreClient is connected, which closes the login screens.
 * Any other result type opens ChooseUseListActivity. onChoseEvents and loginPost repeat the same
 * LoginResult branching. The loadingDialog shown on the login tap is dismissed on each failing or
 * ending branch.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.LoginPost;
import com.lc.swallowvoice.api.LoginPost1;
import com.lc.swallowvoice.api.MemberGetCodePost;
import com.lc.swallowvoice.api.RongTokenPost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.dialog.AffirmDialog;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.eventbus.MyLoginEvent;
import com.lc.swallowvoice.httpresult.LoginChoseResult;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.httpresult.RongTokenResult;
import com.lc.swallowvoice.httpresult.SmsCodeResult;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.TextUtil;
import com.lc.swallowvoice.utils.UtilsLog;
import com.lc.swallowvoice.utils.utilcodex.RegexUtils;
import com.lc.swallowvoice.voiceroom.eventbus.ChoseEvent1;
import com.fenrilio.helper.activity.ActivityStack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppGetVerification;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginCodeActivity extends BaseActivity {

    /**
     * Created in onCreate and shown right after the login request is sent. It stays up through the
     * IM token request and the IM connect, and is dismissed by whichever callback ends the chain.
     */
    private LoadingDialog loadingDialog;
    /**
     * A new AffirmDialog is built for each ban result, so the isShowing check only ever tests the
     * fresh instance.
     */
    private AffirmDialog affirmDialog;

    //输入手机号
    @BindView(R.id.login_et_phone)
    EditText mPhoneEt;

    //输入验证码
    @BindView(R.id.login_code_et)
    EditText codeEt;

    //获取验证码
    @BindView(R.id.login_code_btn)
    AppGetVerification login_code_btn;

    @BindView(R.id.login_checkbox)
    CheckBox login_checkbox;

    //获取验证码
    private MemberGetCodePost getCodePost = new MemberGetCodePost(new AsyCallBack<SmsCodeResult>() {
        @Override
        public void onSuccess(String toast, int type, SmsCodeResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                login_code_btn.startCountDown();
            }
        }
    });

    //登录
    private LoginPost1 post1 = new LoginPost1(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object results) throws Exception {
            super.onSuccess(toast, type, results);
            // A LoginResult is handled here. Every other result is treated as the account-choice
            // list in the else branch.
            if(results instanceof  LoginResult){
                LoginResult result = (LoginResult) results;
                if (result.code == HttpCodes.SUCCESS) {
                    // The phone is saved before the ban check, so a banned account still stores
                    // its number.
                    MyApplication.basePreferences.savePhone(post1.mobile);
                    // A non-zero ban_time is formatted by DateTimeUtils into the notice text. Both
                    // dialog buttons have empty handlers, so either one only closes the notice.
                    if (result.data.ban_time != 0) {
                        loadingDialog.dismiss();
                        affirmDialog = new AffirmDialog(context, "账号封禁通知") {
                            @Override
                            public void onAffirm() {
                            }

                            @Override
                            public void onCancle() {
                            }
                        };
                        affirmDialog.setContentShow("当前，账号已关闭《被封平台》直播。目前正在禁止。封禁接触时间" + DateTimeUtils.getStringDateTime(result.data.ban_time) + "。");
                        affirmDialog.setAffirmName("查看详情");
                        affirmDialog.setCancleName("知道了");
                        if (!affirmDialog.isShowing()) {
                            affirmDialog.show();
                        }
                    } else {
                        // Only is_completion == 0 saves the token and member id and continues to
                        // the IM login. Any other value skips saving and hands the token to the
                        // profile screen instead.
                        if (result.data.is_completion == 0)
                        {
                            MyApplication.basePreferences.saveToken(result.data.token);
                            MyApplication.basePreferences.saveMemberId(result.data.user_id);
                            // loginPost is declared further down, but this callback only runs
                            // after construction, when all field initializers have already run.
                            loginPost.refreshToken(result.data.token);
                            LogUtils.e("token received");
                            // The device type "1" and the device's ANDROID_ID are sent with the
                            // token to request an IM token.
                            rongTokenPost.equipment = "1";//安卓
                            rongTokenPost.equipment_code = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            rongTokenPost.token = result.data.token;
                            // The loading dialog is left showing here. rongTokenPost's callbacks
                            // or the connect callbacks dismiss it.
                            rongTokenPost.execute(true);

                        } else {
                            loadingDialog.dismiss();
                            startVerifyActivity(RegisterPersonalInfoActivity.class, new Intent().putExtra("token", result.data.token));
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    MToast.show(result.msg);
                }
            }else{
                loadingDialog.dismiss();
                LoginChoseResult result = (LoginChoseResult) results;
                // The whole LoginChoseResult is passed under the "data" extra for the account list
                // screen.
                startVerifyActivity(ChooseUseListActivity.class, new Intent().putExtra("data",result));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            loadingDialog.dismiss();
        }

    });

    /**
     * Receives a LoginResult carried by ChoseEvent1 and applies the same ban, profile and IM-token
     * branching as post1. Unlike post1, a non-success code only dismisses the loading dialog and
     * shows no message.
     */
    @Subscribe
    public void onChoseEvents(ChoseEvent1 event) {
        LoginResult result = event.result;
        if (result.code == HttpCodes.SUCCESS) {
            // The phone comes from post1.mobile, meaning the number entered on the most recent
            // login tap.
            MyApplication.basePreferences.savePhone(post1.mobile);
            if (result.data.ban_time != 0) {
                affirmDialog = new AffirmDialog(context, "账号封禁通知") {
                    @Override
                    public void onAffirm() {
                    }

                    @Override
                    public void onCancle() {
                    }
                };
                affirmDialog.setContentShow("当前，账号已关闭《被封平台》直播。目前正在禁止。封禁接触时间" + DateTimeUtils.getStringDateTime(result.data.ban_time) + "。");
                affirmDialog.setAffirmName("查看详情");
                affirmDialog.setCancleName("知道了");
                if (!affirmDialog.isShowing()) {
                    affirmDialog.show();
                }
            } else {
                if (result.data.is_completion == 0)
                {
                    MyApplication.basePreferences.saveToken(result.data.token);
                    MyApplication.basePreferences.saveMemberId(result.data.user_id);
                    loginPost.refreshToken(result.data.token);
                    LogUtils.e("token received");
                    rongTokenPost.equipment = "1";//安卓
                    rongTokenPost.equipment_code = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    rongTokenPost.token = result.data.token;
                    rongTokenPost.execute(true);

                } else {
                    loadingDialog.dismiss();
                    startVerifyActivity(RegisterPersonalInfoActivity.class, new Intent().putExtra("token", result.data.token));
                }
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the bound views exist before any click
        // handler reads them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);

        // The dialog is built here because it needs the activity context, which the field
        // initializers do not use.
        loadingDialog = new LoadingDialog(context);
    }

    @OnClick({R.id.login_code_btn, R.id.tv_login_code, R.id.tv_release_agreement})
    public void onclick(View view) {
        String phone = mPhoneEt.getEditableText().toString().trim();
        String smsCode = codeEt.getEditableText().toString().trim();
        switch (view.getId()) {
            case R.id.login_code_btn://点击获取验证码
                // For an empty phone, the field's own hint text is shown as the error toast, and
                // no request is sent.
                if (TextUtil.isNull(phone)) {
                    MToast.show(mPhoneEt.getHint().toString());
                    return;
                }

                // A number that fails RegexUtils.isMobileSimple is rejected before any network
                // call.
                if (!RegexUtils.isMobileSimple(phone)) {
                    MToast.show(getResources().getString(R.string.enter_correct_phone_number));
                    return;
                }
                getCodePost.phone = phone;
                getCodePost.execute();
                break;
            case R.id.tv_login_code://点击登录
                if (TextUtil.isNull(phone)) {
                    MToast.show(mPhoneEt.getHint().toString());
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    MToast.show(getString(R.string.enter_correct_phone_number));
                    return;
                }
                if (TextUtil.isNull(smsCode)) {
                    MToast.show(codeEt.getHint().toString());
                    return;
                }
                // Login is blocked until the agreement checkbox is ticked, even when the phone and
                // code are valid.
                if (!login_checkbox.isChecked()) {
                    MToast.show("请同意协议");
                    return;
                }
                post1.mobile = phone;
                post1.code = smsCode;
                // The request is started and then the loading dialog is shown. Each failing or
                // ending callback path is responsible for hiding it.
                post1.execute(context, false);
                loadingDialog.show();
                break;
            case R.id.login_check_layout:
                if (login_checkbox.isChecked()) {
                    login_checkbox.setChecked(false);
                } else {
                    login_checkbox.setChecked(true);
                }
                break;
            case R.id.tv_release_agreement:
                // Opens the user agreement page in WebActivity, passing a title and a page address
                // as extras.
                startVerifyActivity(WebActivity.class, new Intent()
                        .putExtra("title", "用户协议")
                        .putExtra("url", "https://voice-app.example/index/index/page?id=30")
                );
                break;
        }
    }

    /**
     * Mirrors post1's LoginResult handling but saves loginPost.mobile. On a non-success code it
     * shows the callback's toast argument rather than result.msg.
     */
    private LoginPost loginPost = new LoginPost(new AsyCallBack<LoginResult>() {
        @Override
        public void onSuccess(String toast, int type, LoginResult result) throws Exception {
            if (result.code == HttpCodes.SUCCESS) {
                MyApplication.basePreferences.savePhone(loginPost.mobile);
                if (result.data.ban_time != 0) {
                    affirmDialog = new AffirmDialog(context, "账号封禁通知") {
                        @Override
                        public void onAffirm() {
                        }

                        @Override
                        public void onCancle() {
                        }
                    };
                    affirmDialog.setContentShow("当前，账号已关闭《被封平台》直播。目前正在禁止。封禁接触时间" + DateTimeUtils.getStringDateTime(result.data.ban_time) + "。");
                    affirmDialog.setAffirmName("查看详情");
                    affirmDialog.setCancleName("知道了");
                    if (!affirmDialog.isShowing()) {
                        affirmDialog.show();
                    }
                } else {
                    if (result.data.is_completion == 0)
                    {
                        MyApplication.basePreferences.saveToken(result.data.token);
                        MyApplication.basePreferences.saveMemberId(result.data.user_id);
                        // The token is handed to loginPost itself through refreshToken before the
                        // IM token is requested.
                        loginPost.refreshToken(result.data.token);
                        LogUtils.e("token received");
                        rongTokenPost.equipment = "1";//安卓
                        rongTokenPost.equipment_code = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        rongTokenPost.token = result.data.token;
                        rongTokenPost.execute(true);

                    } else {
                        loadingDialog.dismiss();
                        startVerifyActivity(RegisterPersonalInfoActivity.class, new Intent().putExtra("token", result.data.token));
                    }
                }
            } else {
                loadingDialog.dismiss();
                MToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            loadingDialog.dismiss();
        }
    });

    /**
     * Runs after a successful login. It saves the IM token first so it persists even if connecting
     * fails, and then connects RongCoreClient with that token.
     */
    private RongTokenPost rongTokenPost = new RongTokenPost(new AsyCallBack<RongTokenResult>() {
        @Override
        public void onSuccess(String toast, int type, RongTokenResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                // On a non-success code the chain stops: the spinner is hidden and the server
                // toast is shown.
                MyApplication.basePreferences.saveIMToken(result.data.token);
                //建立融云连接
                UtilsLog.e("融云token已获取");
                // Connect callbacks decide the final outcome of the login. onDatabaseOpened is
                // left empty, so only onSuccess and onError act.
                RongCoreClient.connect(result.data.token, new IRongCoreCallback.ConnectCallback() {
                    @Override
                    public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus databaseOpenStatus) {
                    }

                    // Closes LoginNewActivity through ActivityStack and posts MyLoginEvent(1) for
                    // any subscribers before finishing this screen, so both login screens leave
                    // the stack.
                    @Override
                    public void onSuccess(String s) {
                        UtilsLog.e("融云登录成功");
                        loadingDialog.dismiss();
                        ActivityStack.finishActivity(LoginNewActivity.class);
                        EventBus.getDefault().post(new MyLoginEvent(1));
                        finish();
                    }

                    @Override
                    public void onError(IRongCoreEnum.ConnectionErrorCode e) {
                        // Builds a log line such as "connect fail：\n【value】NAME" from the error
                        // code's value and enum name. The user only sees the generic toast.
                        String sb = "connect fail：\n"
                                +
                                '\u3010' +
                                e.getValue() +
                                '\u3011' +
                                e.name();
                        UtilsLog.e("融云登录失败=" + sb);
                        MToast.show("融云登录失败");
                        loadingDialog.dismiss();
                    }
                });
            } else {
                loadingDialog.dismiss();
                MToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            loadingDialog.dismiss();
            MToast.show(toast);
        }
    });
}
