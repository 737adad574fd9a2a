/*
 * Decides the first screen. If the agreement flag is already saved it goes straight on. Otherwise
 * it shows the agreement dialog: accepting saves the flag and goes on, declining closes this
 * screen, and the two links open WebActivity with a title and URL. goOn starts the guide or the
 * main screen and then finishes, so Back does not return here.
 */
package com.lc.swallowvoice;

import android.content.Intent;
import android.os.Bundle;

import com.lc.swallowvoice.activity.WebActivity;
import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseActivity;
import com.lc.swallowvoice.dialog.AgreementDialog;

/**
 * The launcher: the user agreement and privacy policy until the user agrees,
 * then the guide on the first run, else the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.basePreferences.readIsAgreement()) {
            goOn();
            return;
        }
        AgreementDialog dialog = new AgreementDialog(this) {
            @Override
            public void onAffirm() {
                // The flag is saved before goOn, so the next launch skips the dialog.
                MyApplication.basePreferences.saveIsAgreement(true);
                dismiss();
                goOn();
            }

            @Override
            public void onCancle() {
                dismiss();
                finish();
            }

            @Override
            public void onUserAgreement() {
                startActivity(new Intent(SplashActivity.this, WebActivity.class)
                        .putExtra("title", "用户协议").putExtra("url", ApiConn.USER_PRIVACY_WEBURL));
            }

            @Override
            public void onPrivacy() {
                startActivity(new Intent(SplashActivity.this, WebActivity.class)
                        .putExtra("title", "隐私政策").putExtra("url", ApiConn.USER_PRIVACY_WEBURL));
            }
        };
        dialog.setContentMessage(R.string.agreement_content);
        // With cancel turned off, Back cannot dismiss the dialog, so one of its buttons has to be
        // used.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void goOn() {
        Class<?> next = MyApplication.basePreferences.readIsGuide() ? MainNavigationActivity.class : GuideActivity.class;
        startActivity(new Intent(this, next));
        // Finishing takes the launcher off the back stack.
        finish();
    }
}
