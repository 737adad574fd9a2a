/*
 * Asks the server to reset the counter of room live_id; the reply comes back as a generic
 * BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseDataResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 计数器清零
 */
@HttpInlet(ApiConn.LIVE_RESET_COUNT)
public class ResetCountPost extends BeanPost<BaseDataResult> {

    public String live_id = "";

    public ResetCountPost(AsyCallBack<BaseDataResult> back) {
        super(back, BaseDataResult.class);
    }
}
