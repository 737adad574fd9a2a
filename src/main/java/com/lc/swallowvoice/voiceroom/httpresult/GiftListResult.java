/*
 * Response whose data groups three values: user_money as a string, a list of GiftCategoryItem
 * categories and a list of Gift entries.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.GiftCategoryItem;
import com.lc.swallowvoice.voiceroom.gif.Gift;

import java.util.List;

public class GiftListResult extends BaseDataResult {

    public DataBean data;


    public class DataBean {
        public String user_money;
        public List<GiftCategoryItem> category;
        public List<Gift> gift_list;
    }
}
