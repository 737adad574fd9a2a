// Stand-in for RongCloud IMLib's IRongCoreCallback (not served): the callbacks of RongCoreClient.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCoreCallback {

    abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(IRongCoreEnum.ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus status);
    }

    /**
     * Unlike IMLib's ISendMessageCallback, this stub has no onAttached(Message) step before
     * success or error.
     */
    interface ISendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode);
    }
}
