/*
 * Response whose data is a list of CategoryItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.CategoryItem;

import java.util.List;

public class CategoryListResult extends BaseDataResult {

    public List<CategoryItem> data;
}
