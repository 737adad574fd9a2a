/*
 * The verification-code step. When the screen opens it requests a code for the account passed as
 * "acc", and the resend button requests one again. Each reply with the success code starts the
 * button's countdown. The typed code is stored once the code field reports that input is complete.
 * Next passes the code, account and id on to ResPwActivity, and any PwEvent that arrives closes
 * this screen.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.MemberGetCodePost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.eventbus.PwEvent;
import com.lc.swallowvoice.httpresult.SmsCodeResult;
import com.lc.swallowvoice.utils.TextUtil;
import com.lc.swallowvoice.view.VerifyEditText;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppGetVerification;

import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码：验证码（发送到账号绑定的手机 acc），下一步到 ResPwActivity
 */
public class CodeVerActivity extends BaseActivity implements View.OnClickListener {
    private AppGetVerification sendCode;
    private String acc;
    private String id;
    private String code;

    private MemberGetCodePost getCodePost = new MemberGetCodePost(new AsyCallBack<SmsCodeResult>() {
        @Override
        public void onSuccess(String toast, int type, SmsCodeResult t) throws Exception {
            // The base callback runs first; the countdown starts only on the success code, so a
            // failed send leaves the button clickable.
            super.onSuccess(toast, type, t);
            if (t.code == HttpCodes.SUCCESS) {
                sendCode.startCountDown();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        setTitleName("验证码", R.color.black);
        acc = getIntent().getStringExtra("acc");
        id = getIntent().getStringExtra("id");
        sendCode = findViewById(R.id.login_code_btn);
        ((TextView) findViewById(R.id.tv_se)).setText(String.format("验证码已发送至%s", acc));
        ((VerifyEditText) findViewById(R.id.loginac)).setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText view, String code) {
                // code is set only when input is complete, so Next stays blocked until then. A
                // later edit does not clear the stored value.
                CodeVerActivity.this.code = code;
            }
        });
        sendCode.setOnClickListener(this);
        findViewById(R.id.tv_ne1).setOnClickListener(this);
        // The first request goes out as soon as the screen opens, without a tap.
        getCodePost.phone = acc;
        getCodePost.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ne1:
                if (TextUtil.isNull(code)) {
                    ToastUtils.showShort("输入验证码");
                    return;
                }
                // The account is sent under the key "ac", unlike the "acc" key read in onCreate.
                startVerifyActivity(ResPwActivity.class, new Intent().putExtra("code", code)
                        .putExtra("ac", acc).putExtra("id", id));
                break;
            case R.id.login_code_btn:
                // The phone is set again before each resend, so the request always uses the
                // account from the intent.
                getCodePost.phone = acc;
                getCodePost.execute();
                break;
        }
    }

    /**
     * Any PwEvent closes the screen, whatever it contains.
     */
    @Subscribe
    public void onPwvent(PwEvent event) {
        finish();
    }
}
