/*
 * Response for one page of activity-center items; current_page and last_page tell whether more
 * pages follow.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.ActivityCenterItem;

import java.util.List;

public class ActivityCenterListResult extends BaseDataResult {

    public class ResultData {
        public int current_page;
        public int last_page;
        public List<ActivityCenterItem> data;
    }

    public ResultData data;
}
