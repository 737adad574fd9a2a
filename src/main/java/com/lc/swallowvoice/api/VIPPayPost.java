/*
 * VIP purchase request for "prop/vip_pay" carrying a vip_id; its parser runs the base parser and
 * maps the reply to PayOrderResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.PayOrderResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 会员购买
 */
@HttpInlet("prop/vip_pay")
public class VIPPayPost extends BaseAsyPost<PayOrderResult> {

    /**
     * Has no default and stays null until the caller sets it.
     */
    public String vip_id;

    public VIPPayPost(AsyCallBack<PayOrderResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected PayOrderResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PayOrderResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
