/*
 * Holds a user profile payload in data, a DataBean whose vip field points to a VipInfo. Both are
 * inner classes, so each instance is tied to an enclosing MyInfoResult.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class MyInfoResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public String id;
        public String user_num;
        public String nickname;
        public String avatar;
        public String follow;
        public String fans;
        public String visitor;
        public String friends;
        public int user_identity;
        public String user_mobile;
        public int gender;
        public VipInfo vip;
        public String live_id;
        public String real_name;

    }

    public class VipInfo {
        public String id;
        public String user_id;
        public String vip_id;
        /**
         * This is a boxed Long, so it stays null rather than 0 when never set.
         */
        public Long expire_time;
        public String is_usedata;

    }

}
