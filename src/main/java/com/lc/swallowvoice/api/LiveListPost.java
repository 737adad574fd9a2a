/*
 * Requests "live/list" with paging and filter fields and converts the reply into a LiveListResult.
 * Unlike several sibling requests, this parser never sets TOAST.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LiveListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/list")
@HttpFiltration({})
public class LiveListPost extends BaseAsyPost<LiveListResult> {

    public LiveListPost(AsyCallBack<LiveListResult> callBack) {
        super(callBack);
    }

    // page begins at 1, and the three string filters begin as empty strings rather than null, so
    // an untouched request carries blank filters.
    public int page = 1;
    public String type_data = "";
    public String category_id = "";
    public String type = "";

    @Override
    protected LiveListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Any conversion failure is printed and turns into a null result.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), LiveListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
