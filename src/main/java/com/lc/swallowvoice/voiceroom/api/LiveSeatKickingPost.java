package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LiveSeatMute;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 踢出房间时长的选项
 */
@HttpInlet(ApiConn.LIVE_GET_KICKING)
public class LiveSeatKickingPost extends BaseAsyPost<LiveSeatMute> {

    public LiveSeatKickingPost(AsyCallBack<LiveSeatMute> back) {
        super(back);
    }

    @Override
    protected LiveSeatMute parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LiveSeatMute.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
