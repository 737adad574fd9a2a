// Stand-in for RongCloud IMLib's MessageContent (not served): a message type, encoded to bytes to travel and rebuilt
// on arrival through its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
