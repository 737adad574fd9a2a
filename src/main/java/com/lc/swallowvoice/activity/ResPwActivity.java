/*
 * Screen for resetting a password. onCreate reads the verification code and account id from the
 * launching intent, and tapping the confirm view sends them with the typed new password through an
 * AccForgetPost request. On success it posts a PwEvent on the default EventBus and closes; on
 * failure it shows the server message and dismisses the loading indicator.
 */
package com.lc.swallowvoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AccForgetPost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.eventbus.PwEvent;
import com.lc.swallowvoice.utils.MToast;
import com.fenrilio.helper.http.AsyCallBack;

import org.greenrobot.eventbus.EventBus;

public class ResPwActivity extends BaseActivity {

    @BindView(R.id.loginac)
    EditText mPhoneEt;
    private String code;
    private String ac;
    private String id;

    /**
     * The request object is created once with its callback and refilled with fields before each
     * execute.
     */
    private AccForgetPost accLoginPost = new AccForgetPost(new AsyCallBack<BaseDataResult>() {

        @Override
        public void onSuccess(String toast, int type, BaseDataResult baseResult) throws Exception {
            // The event goes out before finish(), so subscribers hear about the reset while this
            // screen is still closing.
            EventBus.getDefault().post(new PwEvent());
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            MToast.show(toast);
            onLoadiongDismiss();
        }
    });

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_respw);
        // Binding must follow setContentView, since the binding searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);

        // Extras absent from the intent come back null and are passed to the request unchanged.
        code = getIntent().getStringExtra("code");
        ac = getIntent().getStringExtra("ac");
        id = getIntent().getStringExtra("id");
        //设置标题
        setTitleName("重置密码", R.color.black);
    }


    @OnClick(R.id.tv_fi)
    public void onclick(View view) {
        String phone = mPhoneEt.getEditableText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_fi://确定

                // The account sent is the id extra from the intent, not text typed on this screen.
                accLoginPost.account = id;
                accLoginPost.code = code;
                // The untrimmed field text is sent as the new password.
                accLoginPost.new_pass = mPhoneEt.getText().toString();
                accLoginPost.execute();
                break;

        }
    }

}
