/*
 * Fetches the room's expression list, with no request fields of its own, and delivers it as a
 * PropExpressionResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.PropExpressionResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 房间表情列表
 */
@HttpInlet(ApiConn.PROP_EXPRESSION)
public class PropExpressionPost extends BeanPost<PropExpressionResult> {

    public PropExpressionPost(AsyCallBack<PropExpressionResult> back) {
        super(back, PropExpressionResult.class);
    }
}
