/*
 * Posts to the user/jewel_log endpoint and turns the JSON reply into a
 * WithdrawalDetailsListResult, after the shared base parser has recorded the message and reacted
 * to the status code.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.WithdrawalDetailsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/jewel_log")
public class WithdrawalDetailsPost extends BaseAsyPost<WithdrawalDetailsListResult> {

    public int page = 1;

    public WithdrawalDetailsPost(AsyCallBack<WithdrawalDetailsListResult> callback) {
        super(callback);
    }

    @Override
    protected WithdrawalDetailsListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        // A bean-mapping failure is printed and swallowed, so the method returns null instead of
        // throwing.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), WithdrawalDetailsListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
