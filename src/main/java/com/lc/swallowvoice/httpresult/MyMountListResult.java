/*
 * Carries a list of MyMountDataItem in data. The list is null until something assigns it.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.MyMountDataItem;

import java.util.List;

public class MyMountListResult extends BaseDataResult {

    public List<MyMountDataItem> data;

}
