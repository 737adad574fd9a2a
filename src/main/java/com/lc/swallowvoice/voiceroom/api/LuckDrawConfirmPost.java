package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResultResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抽奖
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW)
public class LuckDrawConfirmPost extends BaseAsyPost<LuckDrawResultResult> {

    public String type = "";
    public String num = "";

    public LuckDrawConfirmPost(AsyCallBack<LuckDrawResultResult> back) {
        super(back);
    }

    @Override
    protected LuckDrawResultResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LuckDrawResultResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
