/*
 * Carries a list of RankPartyItem in data, which stays null until something assigns it.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.RankPartyItem;

import java.util.List;

public class RankingPartyResult extends BaseDataResult {

    public List<RankPartyItem> data;
}
