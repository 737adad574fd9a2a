/*
 * Requests a page of winning records and builds the LuckMydrawResult in parser itself: the base
 * parsing runs first, then the whole JSON object is mapped onto the bean.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LuckMydrawResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 中奖记录: type 1 全部, 2 我的
 */
@HttpInlet(ApiConn.PROP_MY_LUCKDRAW)
public class LuckMydrawPost extends BaseAsyPost<LuckMydrawResult> {

    /**
     * Defaults to 0, which matches neither listed value, so callers set it before sending.
     */
    public int type;
    public int page = 1;

    public LuckMydrawPost(AsyCallBack<LuckMydrawResult> back) {
        super(back);
    }

    @Override
    protected LuckMydrawResult parser(JSONObject t) throws Exception {
        // Its return value is dropped, and any exception it throws propagates because this call
        // sits outside the try block.
        super.parser(t);
        try {
            // The full response object, not a sub-object, is turned back into a string and mapped;
            // if mapping fails the stack trace is printed and parser returns null.
            return JsonUtil.parseJsonToBean(t.toString(), LuckMydrawResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
