/*
 * Request for one room's details, bound by annotation to the details endpoint; the whole response
 * is parsed as RoomLiveResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.RoomLiveResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间详情（房主、公会、礼物、超管和管理员）
 */
@HttpInlet(ApiConn.LIVE_LIVE_DETAILS)
public class LiveRoomPost extends BaseAsyPost<RoomLiveResult> {

    /**
     * Id of the room to fetch; empty by default.
     */
    public String live_id = "";

    public LiveRoomPost(AsyCallBack<RoomLiveResult> back) {
        super(back);
    }

    @Override
    protected RoomLiveResult parser(JSONObject t) throws Exception {
        // The base parser runs first and its exceptions propagate; a failed bean parse is only
        // logged and returns null, so callers must handle a null result.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), RoomLiveResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
