/*
 * Tagged live/get_user_info, it carries a room id and a user_ids string and decodes the reply as
 * GiftNumListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GiftNumListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 主播房间的礼物数量
 */
@HttpInlet("live/get_user_info")
public class GiftNumListPost extends BaseAsyPost<GiftNumListResult> {

    public String live_id;
    /**
     * A single String field, so whatever format holds several ids must be built by the caller.
     */
    public String user_ids;

    public GiftNumListPost(AsyCallBack<GiftNumListResult> back) {
        super(back);
    }

    @Override
    protected GiftNumListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // Binds to GiftNumListResult; an error here is printed and the method returns null.
            return JsonUtil.parseJsonToBean(t.toString(), GiftNumListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
