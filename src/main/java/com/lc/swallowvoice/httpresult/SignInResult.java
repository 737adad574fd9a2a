/*
 * Sign-in response: data holds the streak length, today's flag and one reward string for each of
 * seven days.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.google.gson.annotations.SerializedName;

public class SignInResult extends BaseDataResult {

    public static class DataBean {
        /**
         * 连续签到天数
         */
        public int day;
        public int today_is_sign_in;
        public ListBean list;
    }

    /**
     * 第 1 到 7 天的签到奖励
     */
    public static class ListBean {
        /**
         * Gson maps the JSON keys "1" to "7" onto these fields because a Java name cannot start
         * with a digit, so the reward for key "3" lands in _$3.
         */
        @SerializedName("1")
        public String _$1;
        @SerializedName("2")
        public String _$2;
        @SerializedName("3")
        public String _$3;
        @SerializedName("4")
        public String _$4;
        @SerializedName("5")
        public String _$5;
        @SerializedName("6")
        public String _$6;
        @SerializedName("7")
        public String _$7;
    }

    public DataBean data;
}
