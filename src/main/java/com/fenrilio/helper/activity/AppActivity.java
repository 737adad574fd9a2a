/*
 * Base activity that starts another activity by class, reusing the caller's Intent so its extras
 * are kept.
 */
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity {
    protected Context context = this;

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        // setClass replaces any component already set on the intent.
        startActivity(intent.setClass(this, cls));
    }
}
