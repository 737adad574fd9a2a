/*
 * Response carrying one page of User entries in data.data, with current_page, per_page, total and
 * last_page describing the paging.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.User;

import java.util.List;

public class LiveLineUserResult extends BaseDataResult {

    public DataBean data;


    public static class DataBean {
        public int current_page;
        public int per_page;
        public int total;
        public int last_page;
        public List<User> data;
    }
}
