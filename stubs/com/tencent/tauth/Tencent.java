// Stand-in for the QQ SDK's Tencent: keeps the session; login answers as a phone without QQ (onError).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static boolean permissionGranted;
    private final String appId;
    private String accessToken, openId;

    private Tencent(String appId) { this.appId = appId; }

    public static void setIsPermissionGranted(boolean granted) { permissionGranted = granted; }

    public static Tencent createInstance(String appId, Context context, String authorities) { return new Tencent(appId); }

    public boolean isSessionValid() { return accessToken != null && openId != null; }

    public void logout(Context context) { accessToken = openId = null; }

    public void login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, "QQ is not installed", null)));
    }

    /**
     * expiresIn is ignored here, so a stub session never expires; the QQ SDK keeps an expiry with
     * the token.
     */
    public void setAccessToken(String token, String expiresIn) { accessToken = token; }

    public void setOpenId(String openId) { this.openId = openId; }

    public QQToken getQQToken() { return new QQToken(appId, accessToken, openId); }
}
