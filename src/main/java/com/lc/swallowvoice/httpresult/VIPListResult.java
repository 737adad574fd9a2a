/*
 * Carries a list of VipPropsItem in data, null until assigned, with no logic of its own.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.VipPropsItem;

import java.util.List;

public class VIPListResult extends BaseDataResult {
    public List<VipPropsItem> data;
}
