/*
 * Process-wide holder of the OkHttpClient and a pluggable loading dialog. Callers register an
 * OnStartEndCreateDialog; show then creates a dialog for a context, defaulting to the top
 * activity, and dismiss closes it, with only one dialog tracked at a time. log prints only when
 * AppApplication.LOG is on, and it returns its value so it can wrap a URL inline.
 */
package com.fenrilio.helper.http;

import android.content.Context;
import android.util.Log;

import com.fenrilio.helper.activity.ActivityStack;
import com.fenrilio.helper.app.AppApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Http {
    private static final Http INSTANCE = new Http();

    public OkHttpClient client = new OkHttpClient();

    private OnStartEndCreateDialog dialogCreator;

    private Object dialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * 连接, 读, 写超时 (秒)
     */
    public void allTimeout(int seconds) {
        // newBuilder keeps the client's other settings. The field is replaced, so later requests
        // use the new timeouts.
        client = client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
    }

    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> onStartEndCreateDialog) {
        this.dialogCreator = onStartEndCreateDialog;
    }

    /**
     * 在当前界面显示加载框
     */
    public void show() {
        show(ActivityStack.top());
    }

    @SuppressWarnings("unchecked")
    public void show(Context context) {
        if (dialogCreator == null || context == null) {
            return;
        }
        try {
            // The previous dialog is closed first so that it is not left open. Any exception from
            // the creator is logged, not thrown.
            dismiss();
            dialog = dialogCreator.create(context);
            dialogCreator.show(dialog);
        } catch (Exception e) {
            log("%s", e.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public void dismiss() {
        if (dialogCreator != null && dialog != null) {
            dialogCreator.dismiss(dialog);
        }
        dialog = null;
    }

    public String log(String format, String value) {
        if (AppApplication.LOG) {
            Log.i("Http", String.format(format, value));
        }
        return value;
    }

    public interface OnStartEndCreateDialog<D> {
        D create(Context context) throws Exception;

        void show(D dialog);

        void dismiss(D dialog);
    }
}
