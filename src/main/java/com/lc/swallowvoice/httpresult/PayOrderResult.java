/*
 * Wraps the order_id and order_no strings in a static nested DataBean, which can be created
 * without a PayOrderResult instance.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class PayOrderResult extends BaseDataResult {

    public DataBean data;

    public static class DataBean {
        public String order_id;
        public String order_no;

    }
}
