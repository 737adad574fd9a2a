/*
 * Guild list request for "labourunion/list", paged by page starting at 1; its parser runs the base
 * parser and maps the full reply to TradeUnionCenterListResult, or returns null when that mapping
 * throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.TradeUnionCenterListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 工会列表
 */
@HttpInlet("labourunion/list")
public class TradeUnionCenterListPost extends BaseAsyPost<TradeUnionCenterListResult> {

    /**
     * Defaults to 1; callers set it directly since it is public.
     */
    public int page = 1;

    public TradeUnionCenterListPost(AsyCallBack<TradeUnionCenterListResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TradeUnionCenterListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), TradeUnionCenterListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
