/*
 * Response whose data is one LoginUserInfoData record.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.bean_entity.LoginUserInfoData;

public class LoginResult extends BaseDataResult {

    public LoginUserInfoData data;
}
