/*
 * A text button for requesting a verification code. startCountDown disables it and runs a
 * 60-second timer that shows the remaining seconds on each tick, then re-enables it with the
 * default text. The timer is kept in one field, so a restart cancels the old timer and detaching
 * from the window stops it.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码按钮：startCountDown() 后 60 秒内不可点击并显示剩余秒数，结束后恢复为“发送验证码”
 */
public class AppGetVerification extends AppCompatTextView {

    public static final String DEFAULT_TEXT = "发送验证码";
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private CountDownTimer timer;

    public AppGetVerification(Context context) {
        super(context);
    }

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppGetVerification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        // Cancelling the running timer first stops two timers from writing the text at once.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left gives (59400 + 999) / 1000 = 60 and shows 60s, not
                // 59s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(DEFAULT_TEXT);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
