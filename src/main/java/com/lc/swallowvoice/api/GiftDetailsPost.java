/*
 * Fetches one page of "user/gifts_log" records, starting at page 1, and maps the JSON reply onto
 * GiftDetailsListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.GiftDetailsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/gifts_log")
public class GiftDetailsPost extends BaseAsyPost<GiftDetailsListResult> {

    /**
     * page starts at 1 rather than the int default of 0.
     */
    public int page=1;

    public GiftDetailsPost(AsyCallBack<GiftDetailsListResult> back) {
        super(back);
    }


    /**
     * A mapping failure prints a stack trace and returns null, while errors from the base parser
     * propagate.
     */
    @Override
    protected GiftDetailsListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GiftDetailsListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
