// Stand-in for MobTech SecVerify: answers as a phone on which one-tap login is not available (every call fails).
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;

public class SecVerify {
    /** The code the app treats as "the authorisation page could not be opened". */
    private static final int PAGE_ERROR = 6119145;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OAuthPageEventCallback.OAuthPageEventResultCallback pageEvents;

    public static void preVerify(PreVerifyCallback cb) {
        MAIN.post(() -> cb.onFailure(new VerifyException(PAGE_ERROR, "one-tap login not available")));
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback cb) {
        pageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        cb.initCallback(pageEvents);
    }

    public static void verify(PageCallback page, GetTokenCallback token) {
        MAIN.post(() -> {
            page.pageCallback(PAGE_ERROR, "authorisation page not available");
            token.onFailure(new VerifyException(PAGE_ERROR, "one-tap login not available"));
        });
    }
}
