/*
 * Wraps two ints, is_teenagers and is_teenagers_pass, in a static nested DataBean. Both read 0
 * unless set.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class TenStauusResult extends BaseDataResult {
    public static class DataBean {
        public int is_teenagers;
        public int is_teenagers_pass;

    }

    public DataBean data;

}
