/*
 * Requests a short list from live/live_line_briefly for one room and decodes it as LiveLineResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.LiveLineResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 主播热线精简列表
 */
@HttpInlet("live/live_line_briefly")
public class LiveLinePost extends BaseAsyPost<LiveLineResult> {

    /**
     * Initialised to a non-null string, unlike live_id in most other requests here.
     */
    public String live_id = "";

    public LiveLinePost(AsyCallBack<LiveLineResult> back) {
        super(back);
    }

    @Override
    protected LiveLineResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LiveLineResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when binding to LiveLineResult has thrown and been printed.
        return null;
    }
}
