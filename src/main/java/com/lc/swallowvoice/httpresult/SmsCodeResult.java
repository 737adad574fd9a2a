/*
 * Keeps its payload as a plain string that starts as "" instead of null.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class SmsCodeResult extends BaseDataResult {
    public String data = "";
}
