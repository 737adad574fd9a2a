/*
 * Requests the "index" path without parameters, keeps the reply's msg in TOAST and returns the
 * reply parsed as HomeIndexResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.HomeIndexResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("index")
public class HomeIndexPost extends BaseAsyPost<HomeIndexResult> {


    public HomeIndexPost(AsyCallBack<HomeIndexResult> back) {
        super(back);
    }


    @Override
    protected HomeIndexResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // TOAST is set before mapping, so it holds msg even when mapping fails and null is
        // returned. A missing msg gives an empty string.
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), HomeIndexResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
