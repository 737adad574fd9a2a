/*
 * Wraps a page of RecommendVideotem entries in an inner ResultData with current_page, last_page,
 * per_page and total. The ints read 0 and the list null until set.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.RecommendVideotem;

import java.util.List;

public class RecommendVideoListResult extends BaseDataResult {

    public ResultData data;

    public class ResultData {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<RecommendVideotem> data;
    }
}
