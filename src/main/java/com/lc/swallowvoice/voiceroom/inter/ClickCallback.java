/*
 * Callback returning a typed result plus a message string to the caller.
 */
package com.lc.swallowvoice.voiceroom.inter;

public interface ClickCallback<T> {

    void onResult(T result, String msg);
}
