/*
 * Response for one moment's detail: data holds the DynamicItem itself and a page of its
 * CommentItem entries. The page carries current, last, per-page and total counts.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.CommentItem;
import com.lc.swallowvoice.bean_entity.DynamicItem;

import java.util.List;

public class DynamicDetailResult extends BaseDataResult {

    public static class DataBean {
        public DynamicItem moments;
        public CommentBean comment;
    }

    public static class CommentBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<CommentItem> data;
    }

    public DataBean data;
}
