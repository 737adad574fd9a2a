/*
 * Holds my_money and a list of WalletMasonryItem in a static nested DataBean.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.WalletMasonryItem;

import java.util.List;

public class RechargeIndexResult extends BaseDataResult {
    public static class DataBean {
        /**
         * Kept as a String, so any arithmetic needs a parse first.
         */
        public String my_money;
        public List<WalletMasonryItem> list;

    }

    public DataBean data;

}
