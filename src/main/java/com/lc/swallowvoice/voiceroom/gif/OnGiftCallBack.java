/*
 * Receives the tapped gift and its index within its banner page.
 */
package com.lc.swallowvoice.voiceroom.gif;

public interface OnGiftCallBack {
    void onGiftCallBack(Gift entranceResult2, int pos);
}
