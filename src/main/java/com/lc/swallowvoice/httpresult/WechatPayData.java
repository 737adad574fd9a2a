/*
 * Holds six strings in an inner ResultData: appid, partnerid, prepayid, noncestr, timestamp and
 * sign. Here timestamp is kept as a String, not as a number.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class WechatPayData extends BaseDataResult {
    public class ResultData {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;

    }

    public ResultData data;
}
