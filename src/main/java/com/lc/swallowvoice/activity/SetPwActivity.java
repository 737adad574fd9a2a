/*
 * Last step of the password change flow: it receives the SMS code, and the phone as "ac", from
 * SendCodeActivity. It takes a new password and sends it with the code through ResetpwPost. On
 * success it posts PwEvent, which closes the earlier screens subscribed to it, and then finishes
 * itself. On failure it shows the server message.
 */
package com.lc.swallowvoice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.ResetpwPost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.eventbus.PwEvent;
import com.lc.swallowvoice.utils.MToast;
import com.fenrilio.helper.http.AsyCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置设置密码
 */
public class SetPwActivity extends BaseActivity {
    @BindView(2131297240)
    EditText mPhoneEt;
    /**
     * Both extras are read once in onCreate; code is copied onto the request at each submit.
     */
    private String ac;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pw);
        ButterKnife.bind(this);
        code = getIntent().getStringExtra("code");
        ac = getIntent().getStringExtra("ac");
        setTitleName("密码设置", R.color.black);
    }

    @OnClick({R.id.tv_fi})
    public void onclick(View view) {
        String phone = mPhoneEt.getEditableText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_fi:
                // Blank input is refused with a toast before any request is built.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("输入密码");
                    return;
                }
                resetpwPost.code = code;
                resetpwPost.new_pass = mPhoneEt.getText().toString();
                resetpwPost.execute();
                break;
        }
    }

    /**
     * Created by a field initializer, so it exists before onCreate; each tap reuses it with fresh
     * values.
     */
    private ResetpwPost resetpwPost = new ResetpwPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult result) {
            EventBus.getDefault().post(new PwEvent());
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            // The screen stays open on failure, so the password can be edited and sent again.
            onLoadiongDismiss();
        }
    });

}
