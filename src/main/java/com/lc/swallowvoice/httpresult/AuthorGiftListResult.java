/*
 * Response whose data is a list of GiftDataItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.GiftDataItem;

import java.util.List;

public class AuthorGiftListResult extends BaseDataResult {

    public List<GiftDataItem> data;
}
