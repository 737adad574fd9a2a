package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.PropExpressionResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间表情列表
 */
@HttpInlet(ApiConn.PROP_EXPRESSION)
public class PropExpressionPost extends BaseAsyPost<PropExpressionResult> {

    public PropExpressionPost(AsyCallBack<PropExpressionResult> back) {
        super(back);
    }

    @Override
    protected PropExpressionResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PropExpressionResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
