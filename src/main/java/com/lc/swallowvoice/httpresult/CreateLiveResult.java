/*
 * Response whose data field is a single string.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class CreateLiveResult extends BaseDataResult {

    public String data;
}
