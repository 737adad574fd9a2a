/*
 * Password screen for youth mode, with two modes chosen by the status extra. "1" sends the
 * password to end the mode; any other value sends it to set a password and turn the mode on. Each
 * mode has its own request object. Its callback updates the saved flags and closes the screen only
 * on the success code, and otherwise shows the server message or the failure text.
 */
package com.lc.swallowvoice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AdoLimPasEndPost;
import com.lc.swallowvoice.api.AdoLimPasPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.utils.MToast;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 青少年模式密码
 * status 0: 设置密码并开启青少年模式; status 1: 输入密码解除青少年模式
 */
public class AdolescentPwActivity extends AppCompatActivity {

    private EditText pwEt;
    /**
     * When true, a submit ends the mode; when false, it sets a password.
     */
    private boolean unlock;

    private final AdoLimPasPost pasPost = new AdoLimPasPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
            if (result.code == HttpCodes.SUCCESS) {
                // Both flags are saved, so AdolescentActivity then sees a password as set and the
                // mode as on.
                MyApplication.basePreferences.saveQw(true);
                MyApplication.basePreferences.saveQ(true);
                MToast.show("开启青少年模式成功");
                finish();
            } else {
                MToast.show(result.msg);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
        }
    });

    private final AdoLimPasEndPost pasEndPost = new AdoLimPasEndPost(new AsyCallBack<BaseDataResult>() {
        @Override
        public void onSuccess(String toast, int type, BaseDataResult result) throws Exception {
            if (result.code == HttpCodes.SUCCESS) {
                // Only the on flag is cleared and the password flag stays, so a later enable in
                // AdolescentActivity goes straight to the server.
                MyApplication.basePreferences.saveQ(false);
                MToast.show("已关闭青少年模式");
                finish();
            } else {
                MToast.show(result.msg);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent_pw);
        // Read as an Object and turned into text, so both the string "1" and the integer 1 select
        // unlock. A missing extra gives "null", which selects set mode.
        Object status = getIntent().getExtras() == null ? null : getIntent().getExtras().get("status");
        unlock = "1".equals(String.valueOf(status));
        pwEt = findViewById(R.id.adolescent_pw_et);
        ((TextView) findViewById(R.id.adolescent_title_tv)).setText(unlock ? "请输入密码解除青少年模式" : "设置青少年模式密码");
        findViewById(R.id.adolescent_confirm_tv).setOnClickListener(v -> submit());
    }

    private void submit() {
        String pw = pwEt.getText().toString().trim();
        // Trimming first means input of only spaces is rejected here.
        if (TextUtils.isEmpty(pw)) {
            MToast.show("请输入密码");
            return;
        }
        if (unlock) {
            pasEndPost.token = MyApplication.basePreferences.getToken();
            // parseInt needs the text to be a whole number within int range, and it drops leading
            // zeros, so "0012" is sent as 12.
            pasEndPost.pass = Integer.parseInt(pw);
            pasEndPost.execute(this, true);
        } else {
            pasPost.token = MyApplication.basePreferences.getToken();
            pasPost.pass = Integer.parseInt(pw);
            pasPost.execute(this, true);
        }
    }
}
