/*
 * Message "RC:VRSeatsMsg" that carries a seat count as a string rather than an int, so readers
 * must parse it.
 */
package com.lc.swallowvoice.voiceroom.message;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:VRSeatsMsg", flag = 0)
public class RCChatroomSeats extends JsonMessage {

    private String count;

    public RCChatroomSeats() {
    }

    public RCChatroomSeats(byte[] data) {
        super(data);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
