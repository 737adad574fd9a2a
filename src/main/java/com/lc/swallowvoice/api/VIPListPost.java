/*
 * VIP price list request for "prop/vip_list" with no fields of its own; its parser runs the base
 * parser and maps the whole reply to VIPListResult, returning null if mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.VIPListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 会员价格列表
 */
@HttpInlet("prop/vip_list")
public class VIPListPost extends BaseAsyPost<VIPListResult> {

    public VIPListPost(AsyCallBack<VIPListResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected VIPListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), VIPListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
