/*
 * Response whose data is a list of GoodNumberDataItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.GoodNumberDataItem;

import java.util.List;

public class GoodNumberListResult extends BaseDataResult {

    public List<GoodNumberDataItem> data;
}
