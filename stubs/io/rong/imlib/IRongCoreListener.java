// Stand-in for RongCloud IMLib's IRongCoreListener (not served): connection states and the receive listener.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCoreListener {

    interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, NETWORK_UNAVAILABLE, UNCONNECTED }
    }

    interface OnReceiveMessageListener {
        void onReceived(Message message);
    }
}
