/*
 * Holds one withdrawal record in a static nested DataBean. The bean itself implements
 * Serializable, so it can be serialized apart from the outer result.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.io.Serializable;

public class WithdrawalHiResult extends BaseDataResult {

    public static class DataBean implements Serializable {
        /**
         * id and user_id are ints, while money and createtime are Strings, so any sum or date
         * handling needs a parse first.
         */
        public int id;
        public int user_id;
        public String name;
        public String phone;
        public String account;
        public String idcard;
        public String bank;
        public String money;
        public String news;
        public String createtime;
        public String state_data;
        public String type_data;
    }

    public DataBean data;

}
