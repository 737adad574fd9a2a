/*
 * Requests the "prop/pretty_list" data and parses the reply into GoodNumberListResult; it adds no
 * request fields of its own.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.GoodNumberListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/pretty_list")
public class GoodNumberListPost extends BaseAsyPost<GoodNumberListResult> {

    public GoodNumberListPost(AsyCallBack<GoodNumberListResult> back) {
        super(back);
    }


    /**
     * The base parser runs first. If converting the reply text into GoodNumberListResult throws,
     * the error is printed and null is returned.
     */
    @Override
    protected GoodNumberListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GoodNumberListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
