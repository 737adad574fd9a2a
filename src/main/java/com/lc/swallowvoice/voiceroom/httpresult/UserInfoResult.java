/*
 * Response whose data payload is a single Member object.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.Member;

public class UserInfoResult extends BaseDataResult {


    public Member data;

}
