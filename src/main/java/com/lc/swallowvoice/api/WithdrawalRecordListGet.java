/*
 * Despite the Get in its name, this extends the POST base: it calls user/get_withdrawal and maps
 * the reply to WithdrawalRecordListResult after the base code handling.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.WithdrawalRecordListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/get_withdrawal")
public class WithdrawalRecordListGet extends BaseAsyPost<WithdrawalRecordListResult> {

    /**
     * Unlike the details request, page has no initializer and starts at 0.
     */
    public int page;

    public WithdrawalRecordListGet(AsyCallBack<WithdrawalRecordListResult> callback) {
        super(callback);
    }

    @Override
    protected WithdrawalRecordListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        // Returns null when mapping fails.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), WithdrawalRecordListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
