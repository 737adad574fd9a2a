/*
 * Request for the room's music, bound by annotation to the music endpoint; the whole response is
 * parsed as LiveMuBean.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.voiceroom.httpresult.LiveMuBean;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间的音乐
 */
@HttpInlet(ApiConn.LIVE_MUSIC)
public class LiveMuPost extends BaseAsyPost<LiveMuBean> {

    public String token = "";

    public LiveMuPost(AsyCallBack<LiveMuBean> back) {
        super(back);
    }

    @Override
    protected LiveMuBean parser(JSONObject t) throws Exception {
        // Base parsing runs first and may throw; a failed bean parse is logged and gives null
        // rather than an exception, so callers must handle null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LiveMuBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
