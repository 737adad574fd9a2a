/*
 * Wraps two int fields, system and meeting, in an inner DataBean. Both read 0 unless set.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class NewIndexResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public int system;
        public int meeting;

    }
}
