/*
 * Holds a money string plus a paged LogListBean of WithdrawalRecordItem, all in static nested
 * classes.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.WithdrawalRecordItem;

import java.util.List;

public class WithdrawalRecordListResult extends BaseDataResult {

    public static class DataBean {
        /**
         * Static inside DataBean, so it can be built without either outer instance. Its four ints
         * read 0 and data stays null until set.
         */
        public static class LogListBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<WithdrawalRecordItem> data;
        }

        public String money;
        public LogListBean log_list;
    }
    public DataBean data;

}
