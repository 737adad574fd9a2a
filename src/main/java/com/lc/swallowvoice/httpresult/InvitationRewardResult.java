/*
 * Response whose data holds the strings my_score, developmen_num and invitation_code. It also
 * holds a page of InvitationRewardItem entries with current, last, per-page and total counts.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.InvitationRewardItem;

import java.util.List;

public class InvitationRewardResult extends BaseDataResult {

    public static class DataBean {
        public String my_score;
        public String developmen_num;
        public String invitation_code;
        public DevelopmenListBean developmen_list;
    }

    public static class DevelopmenListBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<InvitationRewardItem> data;
    }

    public DataBean data;
}
