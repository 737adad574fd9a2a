/*
 * Response whose DataBean mixes int counters, string amounts and two svga strings.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.google.gson.annotations.SerializedName;
import com.lc.swallowvoice.base.BaseDataResult;

public class LuckDrawResult extends BaseDataResult {

    public DataBean data;




    public static class DataBean {
        public String total_public;
        /**
         * public is a reserved word in Java, so the annotation maps the key public onto the field
         * publicX.
         */
        @SerializedName("public")
        public String publicX;
        public int personal;
        public String total_personal;
        public int num;
        public int limit_num;
        public String price;
        public String svga1;
        public String svga2;
    }
}
