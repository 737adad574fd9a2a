/*
 * Carries a list of RankingItem in data, which stays null until something assigns it.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.RankingItem;

import java.util.List;

public class RankingListResult extends BaseDataResult {

    public List<RankingItem> data;

}
