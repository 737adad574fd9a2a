/*
 * Holds money and price strings plus a paged ListBean of WalletIncomeItem, all in static nested
 * classes that need no outer instance.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.WalletIncomeItem;

import java.util.List;

public class WalletIncomeResult extends BaseDataResult {

    public static class DataBean {
        public static class ListBean {
            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<WalletIncomeItem> data;
        }

        /**
         * Both amounts are Strings, so any arithmetic on them needs a parse first.
         */
        public String money;
        public String price;
        public ListBean list;
    }

    public DataBean data;

}
