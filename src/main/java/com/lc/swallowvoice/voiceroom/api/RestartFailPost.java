/*
 * Lets the owner reconnect room id with token after a failed entry; parser runs the base parsing,
 * then maps the whole JSON into a PartyRoomInfoResult, returning null when mapping fails.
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
 * 进房失败后房主重连房间
 */
@HttpInlet(ApiConn.LIVE_RESTART)
public class RestartFailPost extends BaseAsyPost<PartyRoomInfoResult> {

    /**
     * A boxed Integer, so it stays null until set, unlike the int id in UpdaLivePost.
     */
    public Integer id;
    public String token = "";

    public RestartFailPost(AsyCallBack<PartyRoomInfoResult> back) {
        super(back);
    }

    @Override
    protected PartyRoomInfoResult parser(JSONObject t) throws Exception {
        // Its result is discarded and its exceptions propagate, because this call is outside the
        // try block.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PartyRoomInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
