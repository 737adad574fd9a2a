/*
 * Groups two lists in a static nested DataBean: search_list of SearchHistoryItem and anchor of
 * AnchorItem. Either may be null if never assigned.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.AnchorItem;
import com.lc.swallowvoice.bean_entity.SearchHistoryItem;

import java.util.List;

public class SearchResult extends BaseDataResult {

    public static class DataBean {
        public List<SearchHistoryItem> search_list;

        public List<AnchorItem> anchor;
    }

    public DataBean data;

}
