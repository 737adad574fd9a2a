/*
 * Response whose data is a list of KickManagementItem entries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.KickManagementItem;

import java.util.List;

public class KickListResult extends BaseDataResult {

    public List<KickManagementItem> data;
}
