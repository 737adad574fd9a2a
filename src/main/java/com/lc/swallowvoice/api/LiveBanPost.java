/*
 * Posts user_id, live_id and status to "live/relieve_ban", copies the reply's msg into TOAST and
 * returns the reply parsed as BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("live/relieve_ban")
public class LiveBanPost extends BaseAsyPost<BaseDataResult> {
    // user_id starts as an empty string, while live_id starts as null and status as 0.
    public String user_id="";
    public String live_id;
    public int status;

    public LiveBanPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // TOAST is set before mapping, and optString gives an empty string when msg is missing.
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
