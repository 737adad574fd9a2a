/*
 * Posts a mic-time record with no fields of its own; parser maps the reply into a
 * PartyRoomInfoResult the same way RestartFailPost does.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.PartyRoomInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 上麦时长记录
 */
@HttpInlet(ApiConn.LIVE_ADD_MIKE_LOG)
public class TimeRecPost extends BaseAsyPost<PartyRoomInfoResult> {

    public TimeRecPost(AsyCallBack<PartyRoomInfoResult> back) {
        super(back);
    }

    @Override
    protected PartyRoomInfoResult parser(JSONObject t) throws Exception {
        // Runs before the try, so its exceptions reach the caller while mapping failures below are
        // only printed and yield null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PartyRoomInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
