/*
 * Takes the phone number typed on the forgot-password screen and posts it through one shared
 * AccPhonePost request. On a success code it opens CodeVerActivity, carrying the returned data and
 * the typed number. A PwEvent closes this screen.
 */
package com.lc.swallowvoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AccPhonePost;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.eventbus.PwEvent;
import com.lc.swallowvoice.httpresult.AccPhoResult;
import com.fenrilio.helper.http.AsyCallBack;

import org.greenrobot.eventbus.Subscribe;

public class ForgPwActivity extends BaseActivity {

    @BindView(R.id.edittext_phone)
    EditText mPhoneEt;
    @BindView(R.id.tv_ne)
    TextView tvNe;

    String phone;
    private String idPhone;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forg);
        ButterKnife.bind(this);

        setTitleName("忘记密码", R.color.black);


        tvNe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed so that surrounding spaces are not sent. Empty input is
                // still posted, because nothing checks it here.
                phone = mPhoneEt.getEditableText().toString().trim();
                // The same request object serves every click, so its id is overwritten just before
                // each execute.
                accPhonePost.id = phone;
                accPhonePost.execute();
            }
        });
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * request already exists when the click listener fires.
     */
    private AccPhonePost accPhonePost = new AccPhonePost(new AsyCallBack<AccPhoResult>() {
        @Override
        public void onSuccess(String toast, int type, AccPhoResult response) throws Exception {
            super.onSuccess(toast, type, response);
            // Any other code leaves this screen as it is.
            if (response.code == HttpCodes.SUCCESS) {
                idPhone = response.data;
                // "acc" carries the server's data value and "id" carries the typed phone number.
                startVerifyActivity(CodeVerActivity.class, new Intent().putExtra("acc", idPhone)
                        .putExtra("id", phone));
            }
        }
    });

    /**
     * Finishes this screen when a PwEvent arrives, which needs the activity to be registered with
     * EventBus.
     */
    @Subscribe
    public void onPwvent(PwEvent pwEvent){
        finish();
    }
}
