/*
 * Paged response of MasonryDetailsItem entries, with current, last, per-page and total counts
 * beside the list.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.MasonryDetailsItem;

import java.util.List;

public class MasonryDetailsListResult extends BaseDataResult {

    public static class DataBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<MasonryDetailsItem> data;
    }

    public DataBean data;
}
