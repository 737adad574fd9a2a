/*
 * Response whose DataBean pairs publicX and num with a list of LuckDrawResultData entries.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.google.gson.annotations.SerializedName;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.LuckDrawResultData;

import java.util.List;

public class LuckDrawResultResult extends BaseDataResult {

    public DataBean data;


    public static class DataBean {
        /**
         * Maps the reserved word public onto publicX, as LuckDrawResult does.
         */
        @SerializedName("public")
        public String publicX;
        public int num;
        public List<LuckDrawResultData> list;
    }
}
