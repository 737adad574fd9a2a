/*
 * Nests two levels: data is a DataBean holding an int jurisdiction and a paged ResultData list of
 * RecentVisitorsItem.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.RecentVisitorsItem;

import java.util.List;

public class RecentVisitorsListResult extends BaseDataResult {
    public DataBean data;

    public class DataBean {
        public int jurisdiction;
        public ResultData list;

        /**
         * This is an inner class of an inner class, so each instance needs a DataBean, which in
         * turn needs an outer result.
         */
        public class ResultData {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<RecentVisitorsItem> data;

        }
    }
}
