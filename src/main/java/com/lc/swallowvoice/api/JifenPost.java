/*
 * Requests "user/get_profit", records the reply's msg in TOAST and returns the reply as
 * JifenResult; it adds no fields of its own.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.JifenResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/get_profit")
public class JifenPost extends BaseAsyPost<JifenResult> {


    public JifenPost(AsyCallBack<JifenResult> back) {
        super(back);
    }


    @Override
    protected JifenResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // msg is read before the mapping attempt, so TOAST is updated even when the method ends up
        // returning null.
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), JifenResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
