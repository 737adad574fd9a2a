/*
 * Response whose data pairs an integer pace with a long expire_time value.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class GamePaceResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public int pace;
        public long expire_time;
    }
}
