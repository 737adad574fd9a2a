/*
 * Lists items from prop/my_knapsack without any request fields and binds the reply to
 * GiftKnapsackListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GiftKnapsackListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/my_knapsack")
public class GiftKnapsackListPost extends BaseAsyPost<GiftKnapsackListResult> {

    public GiftKnapsackListPost(AsyCallBack<GiftKnapsackListResult> back) {
        // The callback is only passed upward; this class keeps no reference to it.
        super(back);
    }

    @Override
    protected GiftKnapsackListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // Any exception while binding is printed and turns into a null return.
            return JsonUtil.parseJsonToBean(t.toString(), GiftKnapsackListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
