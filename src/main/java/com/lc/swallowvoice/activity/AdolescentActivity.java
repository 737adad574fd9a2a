/*
 * Screen for switching a youth mode on or off, driven by two saved flags. readQ tells whether the
 * mode is on. readQw is set once AdolescentPwActivity has saved a password. A tap opens the
 * password screen to unlock when the mode is on, turns the mode on through the server when a
 * password already exists, and otherwise opens the password screen to set a password. The labels
 * are redrawn from readQ on resume and after a successful enable.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AdoLimPost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.utils.MToast;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 青少年模式（我的 → 青少年模式）：开启（未设密码先设密码），已开启时输入密码关闭
 */
public class AdolescentActivity extends BaseActivity {

    private final AdoLimPost adoLimPost = new AdoLimPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
            super.onSuccess(toast, type, result);
            if (result.code == HttpCodes.SUCCESS) {
                // The local flag changes only after the server returns the success code.
                MyApplication.basePreferences.saveQ(true);
                MToast.show("开启青少年模式成功");
                showState();
            } else {
                MToast.show(result.msg);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent);
        setTitleName("青少年模式");
        findViewById(R.id.adolescent_btn).setOnClickListener(v -> {
            if (MyApplication.basePreferences.readQ()) {
                startVerifyActivity(AdolescentPwActivity.class, new Intent().putExtra("status", "1"));
            } else if (MyApplication.basePreferences.readQw()) {
                // The token is read on each tap, so the saved login token is the one sent.
                adoLimPost.token = MyApplication.basePreferences.getToken();
                adoLimPost.execute();
            } else {
                startVerifyActivity(AdolescentPwActivity.class, new Intent().putExtra("status", "0"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on resume because the password screen may have changed the flags while this
        // screen was hidden.
        showState();
    }

    private void showState() {
        boolean on = MyApplication.basePreferences.readQ();
        ((TextView) findViewById(R.id.adolescent_state_tv)).setText(on ? "青少年模式已开启" : "青少年模式未开启");
        ((TextView) findViewById(R.id.adolescent_btn)).setText(on ? "关闭青少年模式" : "开启青少年模式");
    }
}
