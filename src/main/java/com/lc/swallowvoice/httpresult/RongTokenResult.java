/*
 * Wraps a userId and token pair of strings in an inner DataBean, with no checks on either.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class RongTokenResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public String userId;
        public String token;

    }
}
