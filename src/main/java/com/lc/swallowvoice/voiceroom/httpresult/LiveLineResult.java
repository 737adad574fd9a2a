/*
 * Response whose data payload is a single LiveLineUser object.
 */
package com.lc.swallowvoice.voiceroom.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.voiceroom.bean.LiveLineUser;

public class LiveLineResult extends BaseDataResult {

    public LiveLineUser data;


}
