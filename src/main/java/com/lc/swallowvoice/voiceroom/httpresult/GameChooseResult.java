/*
 * Response holding one DataBean whose only field is a position string.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

public class GameChooseResult extends BaseDataResult {

    public DataBean data;

    public class DataBean {
        public String position;
    }
}
