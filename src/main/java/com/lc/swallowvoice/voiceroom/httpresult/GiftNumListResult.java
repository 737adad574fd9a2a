/*
 * Response whose data payload is a list of User entries, extending BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.User;

import java.util.List;

public class GiftNumListResult extends BaseDataResult {

    public List<User> data;


}
