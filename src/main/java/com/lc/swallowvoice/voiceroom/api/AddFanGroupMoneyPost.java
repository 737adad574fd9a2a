/*
 * Wraps the call tagged prop/fangroup and decodes its JSON reply into AddFanGroupMoneyResult. It
 * declares no fields of its own and only passes the callback to the base class.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.AddFanGroupMoneyResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 购买粉丝团返回钻石
 */
@HttpInlet("prop/fangroup")
public class AddFanGroupMoneyPost extends BaseAsyPost<AddFanGroupMoneyResult> {

    public AddFanGroupMoneyPost(AsyCallBack<AddFanGroupMoneyResult> back) {
        super(back);
    }

    @Override
    protected AddFanGroupMoneyResult parser(JSONObject t) throws Exception {
        // The base parser runs first and its return value is ignored. Any exception it throws sits
        // outside the try and reaches the caller, while a failed conversion below ends in null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), AddFanGroupMoneyResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
