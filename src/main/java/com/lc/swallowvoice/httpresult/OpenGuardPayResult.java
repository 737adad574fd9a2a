/*
 * Carries a list of OpenGuardPayItem in data, null until assigned, with no logic of its own.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.OpenGuardPayItem;

import java.util.List;

public class OpenGuardPayResult extends BaseDataResult {
    public List<OpenGuardPayItem> data;
}
