/*
 * Paged response of MyCollectItem entries, with current page, last page and total but no per_page.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.MyCollectItem;

import java.util.List;

public class MyCollectListResult extends BaseDataResult {

    public static class DataBean {
        public int current_page;
        public int last_page;
        public int total;
        public List<MyCollectItem> data;
    }

    public DataBean data;
}
