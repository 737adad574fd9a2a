// Stand-in for RongCloud IMLib's RongIMClient (not served): the older facade, handing on to RongCoreClient.
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return ConnectionStatusListener.ConnectionStatus.valueOf(
                RongCoreClient.getInstance().getCurrentConnectionStatus().name());
    }

    public interface ConnectionStatusListener {
        /**
         * The SDK's enum has more states; here there are only those RongCoreClient reports,
         * matched by name.
         */
        enum ConnectionStatus { CONNECTED, NETWORK_UNAVAILABLE, UNCONNECTED }
    }

    public enum ConnectionErrorCode { RC_CONN_TOKEN_INCORRECT }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }
}
