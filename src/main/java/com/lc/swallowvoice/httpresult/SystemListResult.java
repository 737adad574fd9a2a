/*
 * Wraps a page of SystemItem entries in an inner DataBean, with current_page, last_page, per_page
 * and total ints beside the list.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.SystemItem;

import java.util.List;

public class SystemListResult extends BaseDataResult {

    public class DataBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<SystemItem> data;
    }

    public DataBean data;

}
