/*
 * Requests "wechatmoments/details" for an id and page and parses the JSON reply into
 * DynamicDetailResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.DynamicDetailResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wechatmoments/details")
public class DynamicDetailGet extends BaseAsyPost<DynamicDetailResult> {

    /**
     * Both ints start at 0 unless they are assigned before the request is sent.
     */
    public int id;
    public int page;

    public DynamicDetailGet(AsyCallBack<DynamicDetailResult> back) {
        super(back);
    }

    /**
     * The base parser is called first and may throw. Only the bean mapping is wrapped, so a
     * failure there gives null rather than an exception.
     */
    @Override
    protected DynamicDetailResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), DynamicDetailResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
