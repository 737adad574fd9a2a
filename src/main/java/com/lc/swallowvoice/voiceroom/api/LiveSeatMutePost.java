package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LiveSeatMute;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 禁言时长的选项
 */
@HttpInlet(ApiConn.LIVE_GET_TABOO)
public class LiveSeatMutePost extends BaseAsyPost<LiveSeatMute> {

    public LiveSeatMutePost(AsyCallBack<LiveSeatMute> back) {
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
