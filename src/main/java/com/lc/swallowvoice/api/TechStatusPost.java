/*
 * Teenager data request for "user/teenagers_data" with no fields of its own; the parser runs the
 * base parser, then maps the reply onto TenStauusResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.TenStauusResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 青少年
 */
@HttpInlet("user/teenagers_data")
public class TechStatusPost extends BaseAsyPost<TenStauusResult> {

    public TechStatusPost(AsyCallBack<TenStauusResult> asyCallBack) {
        super(asyCallBack);
    }


    @Override
    protected TenStauusResult parser(JSONObject t) throws Exception {
        // Runs outside the try, so anything it throws reaches the caller instead of becoming a
        // null result.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), TenStauusResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
