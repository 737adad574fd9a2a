/*
 * Guild status request for "labourunion/state_get" with no fields of its own; the parser runs the
 * base parser, then converts the whole JSON reply into a TradeUnionCenterStatusResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.TradeUnionCenterStatusResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 工会状态
 */
@HttpInlet("labourunion/state_get")
public class TradeUnionCenterStatusPost extends BaseAsyPost<TradeUnionCenterStatusResult> {

    public TradeUnionCenterStatusPost(AsyCallBack<TradeUnionCenterStatusResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TradeUnionCenterStatusResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), TradeUnionCenterStatusResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means mapping threw and its stack trace was printed; errors from the base
        // parser propagate instead.
        return null;
    }
}
