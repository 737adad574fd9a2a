/*
 * Pages user details from live/live_line_user for a room and a user_ids string, and binds the
 * reply to LiveLineUserResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.LiveLineUserResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 热线用户信息
 */
@HttpInlet("live/live_line_user")
public class LiveLineUserPost extends BaseAsyPost<LiveLineUserResult> {

    /**
     * Begins at 1, matching the paging default in LiveGuardPost.
     */
    public int page = 1;
    public String live_id = "";
    /**
     * Non-null from the start, so calling methods on it is safe; the caller must build the format
     * for several ids.
     */
    public String user_ids = "";

    public LiveLineUserPost(AsyCallBack<LiveLineUserResult> back) {
        super(back);
    }

    @Override
    protected LiveLineUserResult parser(JSONObject t) throws Exception {
        // Its exceptions propagate; only the binding below is caught.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LiveLineUserResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
