/*
 * Asks the "Common/version" path for version data and maps the JSON reply onto CheckVersionResult;
 * it adds no request fields of its own.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.CheckVersionResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("Common/version")
public class CheckVersionPost extends BaseAsyPost<CheckVersionResult> {

    public CheckVersionPost(AsyCallBack<CheckVersionResult> back) {
        super(back);
    }


    // The base parser runs before the mapping, and any exception it throws escapes. A mapping
    // failure prints its stack trace and yields null.
    @Override
    protected CheckVersionResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), CheckVersionResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
