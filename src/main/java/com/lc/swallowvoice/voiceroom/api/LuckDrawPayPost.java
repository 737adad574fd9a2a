package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawPayResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 兑换抽奖机会
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW_PAY)
public class LuckDrawPayPost extends BaseAsyPost<LuckDrawPayResult> {

    public String type = "";
    public String num = "";

    public LuckDrawPayPost(AsyCallBack<LuckDrawPayResult> back) {
        super(back);
    }

    @Override
    protected LuckDrawPayResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LuckDrawPayResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
