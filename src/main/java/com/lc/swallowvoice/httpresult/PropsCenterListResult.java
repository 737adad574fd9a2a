/*
 * Wraps a page of PropsCenterItem entries in an inner ResultData, next to four int fields.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.PropsCenterItem;

import java.util.List;

public class PropsCenterListResult extends BaseDataResult {

    /**
     * Nothing here checks that total or per_page agree with the size of data.
     */
    public class ResultData {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<PropsCenterItem> data;
    }

    public ResultData data;

}
