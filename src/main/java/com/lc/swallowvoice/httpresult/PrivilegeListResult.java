/*
 * Carries a list of PrivilegeDataItem in data, null until assigned, with no logic of its own.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.PrivilegeDataItem;

import java.util.List;

public class PrivilegeListResult extends BaseDataResult {

    public List<PrivilegeDataItem> data;

}
