/*
 * Second step of the password change flow: it reads the phone number from the "phone" extra and
 * requests an SMS code for it as soon as the screen opens. It keeps the code that the verification
 * field reports once input is complete. A successful request starts the button's countdown and
 * ties a hint label's visibility to the button text. The next button forwards the phone and code
 * to SetPwActivity, and a PwEvent closes this screen.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class SendCodeActivity extends BaseActivity {
    @BindView(R.id.login_code_btn)
    AppGetVerification sendCode;
    @BindView(2131297240)
   VerifyEditText mPhoneEt;
    @BindView(R.id.tv_ne1)
    TextView btNe;
    @BindView(R.id.tv_se)
    TextView tvCent;
    @BindView(R.id.tv_ys)
    TextView tv_ys;
    /**
     * Phone number from the launching Intent; it is reused for every code request and passed on as
     * the "ac" extra.
     */
    private String ac;
    /**
     * Last code reported by the input-complete callback; it stays null until the user has filled
     * the field.
     */
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code);
        ButterKnife.bind(this);
        setTitleName("验证码", R.color.black);
         ac = getIntent().getStringExtra("phone");
        tvCent.setText(String.format("验证码已发送至%s",ac));
        // getCodePost is created by a field initializer, so it already exists here even though it
        // is declared below onCreate.
        getCodePost.phone = ac;
        getCodePost.execute();
        mPhoneEt.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText view, String code) {
                SendCodeActivity.this.code=code;

            }
        });

    }
    /**
     * The initial send and every resend share this one request object, and the phone is set on it
     * before each execute.
     */
    private MemberGetCodePost getCodePost = new MemberGetCodePost(new AsyCallBack<SmsCodeResult>() {
        @Override
        public void onSuccess(String toast, int type, SmsCodeResult t) throws Exception {
            super.onSuccess(toast, type, t);
            // Only a result whose code equals HttpCodes.SUCCESS starts the countdown; any other
            // result leaves the button unchanged.
            if(t.code == HttpCodes.SUCCESS) {
                sendCode.startCountDown();
                sendCode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // When the button text reads "发送验证码", tv_ys is hidden; any other button
                        // text makes it visible.
                        if (s.toString().equals("发送验证码")) {
                            // unbind sets tv_ys to null, and this watcher can still fire while the
                            // button text keeps changing, hence the null checks.
                            if (tv_ys != null) {
                                tv_ys.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (tv_ys != null) {
                                tv_ys.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

        }
    });
    @OnClick({R.id.tv_ne1,R.id.login_code_btn})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.tv_ne1:
                // If no code has been captured yet, a toast asks for it and the screen stays where
                // it is.
                if(TextUtil.isNull(code)){
                    ToastUtils.showShort("输入验证码");
                    return;
                }
                startVerifyActivity(SetPwActivity.class, new Intent().putExtra("ac", ac).putExtra("code",code));
                break;
            case R.id.login_code_btn:
                // For a resend, the phone is set again before the shared request runs.
                getCodePost.phone = ac;
                getCodePost.execute();
                break;
        }
    }
    /**
     * Closes this screen when SetPwActivity posts PwEvent after a successful reset.
     */
    @Subscribe
    public void onPwvent(PwEvent event){
        finish();
    }
}
