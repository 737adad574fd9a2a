/*
 * Response whose data carries one money value as a string.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class JifenResult extends BaseDataResult {

    public static class DataBean {
        public String money;
    }

    public DataBean data;
}
