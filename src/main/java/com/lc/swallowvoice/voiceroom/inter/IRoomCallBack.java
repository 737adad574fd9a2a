/*
 * Room operation callback: onSuccess, or onError with a numeric code and a message.
 */
package com.lc.swallowvoice.voiceroom.inter;

public interface IRoomCallBack {

    void onSuccess();

    void onError(int code, String msg);
}
