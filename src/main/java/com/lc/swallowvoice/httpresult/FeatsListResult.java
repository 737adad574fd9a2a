/*
 * Response whose data is a list of FeatsDataItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.FeatsDataItem;

import java.util.List;

public class FeatsListResult extends BaseDataResult {

    public List<FeatsDataItem> data;
}
