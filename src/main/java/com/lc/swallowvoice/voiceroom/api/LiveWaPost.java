package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间流水 (踢人记录)
 */
@HttpInlet(ApiConn.LIVE_FLOWING)
public class LiveWaPost extends BaseAsyPost<LiveWaListResult> {

    public String token = "";
    public String live_id = "";
    public String start_time = "";
    public String end_time = "";
    public int page = 1;

    public LiveWaPost(AsyCallBack<LiveWaListResult> back) {
        super(back);
    }

    @Override
    protected LiveWaListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LiveWaListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
