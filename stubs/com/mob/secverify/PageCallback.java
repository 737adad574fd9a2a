// Stand-in for SecVerify's PageCallback (events of the authorisation page).
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String msg);
}
