/*
 * Response whose data field is a single string value.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class AliPayData extends BaseDataResult {

    public String data;
}
