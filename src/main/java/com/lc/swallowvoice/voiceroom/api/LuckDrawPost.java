package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LuckDrawResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抽奖 (盲盒) 的信息
 */
@HttpInlet(ApiConn.PROP_LUCKDRAW_DATA)
public class LuckDrawPost extends BaseAsyPost<LuckDrawResult> {

    public LuckDrawPost(AsyCallBack<LuckDrawResult> back) {
        super(back);
    }

    @Override
    protected LuckDrawResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LuckDrawResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
