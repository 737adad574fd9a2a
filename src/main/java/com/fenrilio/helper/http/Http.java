package com.fenrilio.helper.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求配置: 超时, 加载框, 日志
 */
public class Http {

    private static final String TAG = "Http";

    private static Http instance;

    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    /**
     * 加载框的创建, 显示和关闭
     */
    public interface OnStartEndCreateDialog<D> {
        D create(Context context) throws Exception;

        void show(D dialog);

        void dismiss(D dialog);
    }

    private OkHttpClient client = new OkHttpClient();
    private OnStartEndCreateDialog onStartEndCreateDialog;
    private Object dialog;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * 连接, 读, 写超时 (秒)
     */
    public void allTimeout(int seconds) {
        client = client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
    }

    OkHttpClient client() {
        return client;
    }

    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> onStartEndCreateDialog) {
        this.onStartEndCreateDialog = onStartEndCreateDialog;
    }

    /**
     * 记下当前页面, 不带页面的加载框显示在它上面
     */
    void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
                if (dialog != null && dialogContext == activity) {
                    dialog = null;
                    dialogContext = null;
                }
            }
        });
    }

    private Context dialogContext;

    /**
     * 在当前页面显示加载框
     */
    public void show() {
        show(null);
    }

    /**
     * 显示加载框, context 为空时用当前页面; 没有页面或没设置加载框时不显示
     */
    @SuppressWarnings("unchecked")
    void show(Context context) {
        if (onStartEndCreateDialog == null) {
            return;
        }
        if (context == null) {
            context = currentActivity.get();
        }
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (dialog == null || dialogContext != context) {
                dismiss();
                dialog = onStartEndCreateDialog.create(context);
                dialogContext = context;
            }
            onStartEndCreateDialog.show(dialog);
        } catch (Exception e) {
            log("Http->show: %s", String.valueOf(e));
        }
    }

    /**
     * 关闭加载框
     */
    @SuppressWarnings("unchecked")
    public void dismiss() {
        if (dialog != null && onStartEndCreateDialog != null) {
            try {
                onStartEndCreateDialog.dismiss(dialog);
            } catch (Exception e) {
                log("Http->dismiss: %s", String.valueOf(e));
            }
        }
        dialog = null;
        dialogContext = null;
    }

    /**
     * 打印日志, 返回 value 以便写在表达式里
     */
    public String log(String format, String value) {
        Log.d(TAG, String.format(format, value));
        return value;
    }
}
