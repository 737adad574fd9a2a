/*
 * First step of the password change flow: it takes a phone number and opens SendCodeActivity with
 * that number as the "phone" extra. It closes itself when a PwEvent arrives after a successful
 * reset.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.eventbus.PwEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 修改密码
 */
public class SetEditPwActivity extends BaseActivity {
    @BindView(2131297240)
    EditText mPhoneEt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edi_pw);
        ButterKnife.bind(this);
        setTitleName("修改密码", R.color.black);
    }

    @OnClick({R.id.tv_fi})
    public void onclick(View view) {
        // Leading and trailing spaces are trimmed, so input made only of spaces counts as empty.
        String phone = mPhoneEt.getEditableText().toString().trim();
        // The check runs before the switch, so an empty number blocks the click before any screen
        // is opened.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_fi:
                startVerifyActivity(SendCodeActivity.class, new Intent().putExtra("phone", phone));
                break;
        }
    }

    /**
     * Received when SetPwActivity posts PwEvent, so this screen also leaves the back stack.
     */
    @Subscribe
    public void onPwvent(PwEvent event) {
        finish();
    }
}
