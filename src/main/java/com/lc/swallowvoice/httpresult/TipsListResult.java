/*
 * Carries a list of TipsItem in data, null until something sets it.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.TipsItem;

import java.util.List;

public class TipsListResult extends BaseDataResult {

    public List<TipsItem> data;

}
