/*
 * Response with hours and profit, as strings, for the month, the week and the day, plus a list of
 * LiveDetailsItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.LiveDetailsItem;

import java.util.List;

public class LiveDetailsResult extends BaseDataResult {

    public static class DataBean {
        public TimeBean month;
        public TimeBean week;
        public TimeBean day;
        public List<LiveDetailsItem> list;
    }

    /**
     * 直播时长 (小时) 和收益
     */
    public static class TimeBean {
        public String hour;
        public String profit;
    }

    public DataBean data;
}
