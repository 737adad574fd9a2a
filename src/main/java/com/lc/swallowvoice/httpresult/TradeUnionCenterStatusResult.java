/*
 * Wraps an int status and a String reason in an inner DataBean, with no rule tying one to the
 * other.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class TradeUnionCenterStatusResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public int status;
        public String reason;

    }
}
