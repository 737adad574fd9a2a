// Stand-in for RongCloud IMLib's IRongCoreEnum (not served): the codes RongCoreClient reports.
package io.rong.imlib;

/**
 * These enums hold only a few constants, while RongCloud's define many more codes and states.
 */
public interface IRongCoreEnum {

    enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(1);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    enum CoreErrorCode {
        SUCCESS(0), RC_NET_UNAVAILABLE(2), RC_MSG_TYPE_NOT_REGISTERED(3);

        private final int value;

        CoreErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
