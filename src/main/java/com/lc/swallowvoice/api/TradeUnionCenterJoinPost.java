/*
 * Guild join request for "labourunion/join" on the form-based base request, carrying a shop_id
 * that defaults to an empty string; the parser stores the reply's msg in TOAST and maps the reply
 * to BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 加入工会
 */
@HttpInlet("labourunion/join")
public class TradeUnionCenterJoinPost extends BaseAsyPostForm<BaseDataResult> {

    public String shop_id = "";

    public TradeUnionCenterJoinPost(AsyCallBack<BaseDataResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // TOAST is set before mapping, so it holds msg even when mapping fails.
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
