/*
 * Wraps a page of TradeUnionCenterItem entries in a static nested DataBean, so the bean can be
 * built without an outer result. The four ints read 0 until set.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.TradeUnionCenterItem;

import java.util.List;

public class TradeUnionCenterListResult extends BaseDataResult {

    public static class DataBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<TradeUnionCenterItem> data;

    }

    public DataBean data;

}
