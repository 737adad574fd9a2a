/*
 * Response whose data is a list of HomeCategoryItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.HomeCategoryItem;

import java.util.List;

public class LiveCategoryResult extends BaseDataResult {

    public List<HomeCategoryItem> data;
}
