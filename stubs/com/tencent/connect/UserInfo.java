// Stand-in for the QQ SDK's UserInfo: without QQ on the phone the profile can't be fetched, so it reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {}

    /**
     * Always reports an error; the QQ SDK fetches the real profile.
     */
    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ SDK not available", null)));
    }
}
