/*
 * Response whose data is a list of MountDataItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.MountDataItem;

import java.util.List;

public class MountListResult extends BaseDataResult {

    public List<MountDataItem> data;
}
