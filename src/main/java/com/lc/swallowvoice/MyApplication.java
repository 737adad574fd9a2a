/*
 * Sets up process-wide services when the application starts: a shared BasePreferences, the WeChat
 * API, a network-state receiver, image loading, HTTP timeouts and a loading dialog, and default
 * pull-to-refresh header and footer. Static fields expose these to the rest of the app. They are
 * assigned only during onCreate, so they are null before it runs. An activity lifecycle callback
 * records the most recently resumed activity, and CameraX gets its configuration from this class
 * through CameraXConfig.Provider.
 */
package com.lc.swallowvoice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.receiver.NetworkStateReceiver;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.utils.TextUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.Http;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

@AppInit(crash = false, log = true, name = "SwallowVoice")
public class MyApplication extends AppApplication implements CameraXConfig.Provider {
    public static BasePreferences basePreferences;
    public static IWXAPI iwxapi;
    /**
     * Holds the last dialog passed to the HTTP show callback, and is replaced each time a request
     * shows one.
     */
    public static LoadingDialog loadingDialog;
    public static Context mAppContext;
    public static MyApplication sInstance;
    /**
     * Assigned only in onActivityResumed, so it keeps the last resumed activity even after that
     * activity is paused or destroyed.
     */
    private Activity currentActivity;
    public static String FILE_PATH = "SwallowVoice_app_folder/image/";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public NetworkStateReceiver networkReceiver = null;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            MyApplication.this.currentActivity = activity;
        }
    };

    public NetworkStateReceiver getNetworkReceiver() {
        return this.networkReceiver;
    }

    public static synchronized MyApplication getInstance() {
        MyApplication myApplication;
        synchronized (MyApplication.class) {
            // Returns null if called before onCreate has assigned sInstance.
            myApplication = sInstance;
        }
        return myApplication;
    }

    @Override
    public void onCreate() {
        MultiDex.install(getApplicationContext());
        super.onCreate();
        sInstance = this;
        mAppContext = this;
        ButterKnife.setDebug(true);
        MToast.init(this);
        getApplicationContext();
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        ZXingLibrary.initDisplayOpinion(this);
        // Every step below shares one try block whose catch does nothing, so if any step throws,
        // the steps after it are skipped without notice. For example, a failure in the WeChat
        // registration leaves the network receiver unregistered and the HTTP dialog callbacks
        // unset.
        try {
            basePreferences = new BasePreferences(this);
            iwxapi = WXAPIFactory.createWXAPI(this, null);
            iwxapi.registerApp(WX_APP_ID);
            this.networkReceiver = new NetworkStateReceiver();
            // Wi-Fi state, Wi-Fi network state and general connectivity changes are all delivered
            // to the same receiver.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(this.networkReceiver, intentFilter);
            GlideLoader.getInstance().init(R.mipmap.glide_180_180, R.mipmap.glide_180_180);
            Http.getInstance().allTimeout(60);
            Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<LoadingDialog>() {

                public void dismiss(LoadingDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void show(LoadingDialog dialog) {
                    // Stored even when the dialog is null or already showing. It is shown only
                    // when it exists and is not yet visible, so a second request does not call
                    // show on a visible dialog.
                    MyApplication.loadingDialog = dialog;
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }

                @Override
                public LoadingDialog create(Context context) throws Exception {
                    return new LoadingDialog(context);
                }
            });
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {

                public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                    MaterialHeader materialHeader = new MaterialHeader(context);
                    // The Material header takes its three scheme colours from the app's colour
                    // resources.
                    materialHeader.setColorSchemeColors(context.getResources().getColor(R.color.main_color), context.getResources().getColor(R.color.blue), context.getResources().getColor(R.color.green_tag));
                    return materialHeader;
                }
            });
            SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {

                public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                    return new ClassicsFooter(context);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private static String getProcessName(int pid) {
        BufferedReader bufferedReader = null;
        String processName = null;
        try {
            // For pid 1234 this opens "/proc/1234/cmdline". trim() removes leading and trailing
            // characters at or below the space character, which includes the NUL separators this
            // file contains.
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = bufferedReader.readLine();
            if (!TextUtil.isNull(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            try {
                throwable.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any failure, including a missing file, prints the stack trace, closes the reader if
            // it was opened and yields null.
            return null;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during start-up.
        MultiDex.install(context);
    }

    public static Context getContext() {
        return mAppContext;
    }

    public boolean isNetworkAvailable() {
        // False when there is no active network or the active one reports itself unavailable.
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    public NetworkInfo getActiveNetworkInfo() {
        return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 20 is TRIM_MEMORY_UI_HIDDEN. When the app's UI leaves the screen, Glide's whole memory
        // cache is cleared, and every level is also passed on to Glide's own trimMemory.
        if (level == 20) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        super.onTerminate();
    }

    @Override // androidx.camera.core.CameraXConfig.Provider
    public CameraXConfig getCameraXConfig() {
        // Level 6 is Log.ERROR, so CameraX logs only errors and above.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).setMinimumLoggingLevel(6).build();
    }
}
