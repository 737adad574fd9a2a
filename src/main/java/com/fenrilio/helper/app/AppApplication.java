/*
 * Application base class that publishes itself in INSTANCE, reads its AppInit annotation for the
 * log switch and a name, and registers lifecycle callbacks that keep ActivityStack in step with
 * created and destroyed activities. INSTANCE is set only once onCreate runs, so helpers that read
 * it need the application to be created first.
 */
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenrilio.helper.activity.ActivityStack;

public class AppApplication extends Application {
    public static AppApplication INSTANCE;

    /** 是否输出日志 (@AppInit.log) */
    public static boolean LOG;

    private String name = "";

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Read from the runtime class. When it is absent, LOG stays false and name stays empty.
        AppInit init = getClass().getAnnotation(AppInit.class);
        if (init != null) {
            LOG = init.log();
            name = init.name();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStack.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                ActivityStack.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * 只保留该类的Activity, 关闭其它
     */
    public void retainActivity(Class<?> cls) {
        ActivityStack.retain(cls);
    }

    /**
     * 图片缓存文件夹 (相对路径)
     */
    public String getImageCacheFodler() {
        // With name "demo" this is "demo/image"; with no AppInit it is "/image".
        return name + "/image";
    }
}
