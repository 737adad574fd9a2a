/*
 * Wraps a page of AnchorItem entries in an inner ResultData with current_page, last_page, per_page
 * and total. The ints read 0 and the list null until set.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.AnchorItem;

import java.util.List;

public class RecommendAnchorListResult extends BaseDataResult {

    public class ResultData {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<AnchorItem> data;

    }

    public ResultData data;

}
