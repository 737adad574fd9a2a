/*
 * Pulls data from prop/broadcasting with no fields of its own and decodes it into
 * LuckMydrawResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.LuckMydrawResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间进来后 拉取中奖信息
 */
@HttpInlet("prop/broadcasting")
public class LadrawPost extends BaseAsyPost<LuckMydrawResult> {

    public LadrawPost(AsyCallBack<LuckMydrawResult> back) {
        super(back);
    }

    @Override
    protected LuckMydrawResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // Rebuilds the JSON text and binds it to LuckMydrawResult; on failure the trace is
            // printed and null is returned.
            return JsonUtil.parseJsonToBean(t.toString(), LuckMydrawResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
