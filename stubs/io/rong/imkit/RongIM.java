// Stand-in for RongCloud IMKit's RongIM (not served): connects the app's IM connection.
package io.rong.imkit;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;

public class RongIM {

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongCoreClient.connect(token, new IRongCoreCallback.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
            }

            @Override
            public void onError(IRongCoreEnum.ConnectionErrorCode errorCode) {
                callback.onError(RongIMClient.ConnectionErrorCode.valueOf(errorCode.name()));
            }

            @Override
            public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status) {
                callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.valueOf(status.name()));
            }
        });
    }
}
