/*
 * Requests user/withdrawal_data and maps the whole reply into a WithdrawalHiResult once the base
 * parser has recorded the message and reacted to its code.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.WithdrawalHiResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdrawal_data")
public class WithdrawalHi extends BaseAsyPost<WithdrawalHiResult> {

    public WithdrawalHi(AsyCallBack<WithdrawalHiResult> callback) {
        super(callback);
    }

    @Override
    protected WithdrawalHiResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        // A mapping error is only printed; null is returned then.
        try {
           return JsonUtil.parseJsonToBean(jsonObject.toString(), WithdrawalHiResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
