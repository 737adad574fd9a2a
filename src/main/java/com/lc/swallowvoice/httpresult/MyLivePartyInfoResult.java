/*
 * Adds a single MyLiveItem payload in data to whatever BaseDataResult carries.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.MyLiveItem;

public class MyLivePartyInfoResult extends BaseDataResult {

    public MyLiveItem data;//我的聚会对象

}
