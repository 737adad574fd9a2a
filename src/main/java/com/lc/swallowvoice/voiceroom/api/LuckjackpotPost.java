/*
 * Requests the jackpot overview for the caller's type and maps the reply onto a LuckjackResult in
 * parser, after the base parsing has run.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LuckjackResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 奖池一览
 */
@HttpInlet(ApiConn.PROP_JACKPOT)
public class LuckjackpotPost extends BaseAsyPost<LuckjackResult> {

    public int type;

    public LuckjackpotPost(AsyCallBack<LuckjackResult> back) {
        super(back);
    }

    @Override
    protected LuckjackResult parser(JSONObject t) throws Exception {
        // Its return value is dropped and its exceptions propagate, since only the mapping below
        // is inside the try block.
        super.parser(t);
        try {
            // Maps the whole response; a mapping failure is printed and becomes a null result.
            return JsonUtil.parseJsonToBean(t.toString(), LuckjackResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
