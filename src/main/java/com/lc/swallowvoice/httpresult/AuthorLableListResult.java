/*
 * Response whose data is a list of AuthorLabelDataItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.AuthorLabelDataItem;

import java.util.List;

public class AuthorLableListResult extends BaseDataResult {

    public List<AuthorLabelDataItem> data;
}
