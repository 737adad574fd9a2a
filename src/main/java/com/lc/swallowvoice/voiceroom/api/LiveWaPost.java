/*
 * Requests a page of a room's flow records between start_time and end_time; callers fill token and
 * live_id, and the callback receives a LiveWaListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.voiceroom.httpresult.LiveWaListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 房间流水 (踢人记录)
 */
@HttpInlet(ApiConn.LIVE_FLOWING)
public class LiveWaPost extends BeanPost<LiveWaListResult> {

    public String token = "";
    public String live_id = "";
    public String start_time = "";
    public String end_time = "";
    /**
     * Paging starts at 1, not 0.
     */
    public int page = 1;

    public LiveWaPost(AsyCallBack<LiveWaListResult> back) {
        super(back, LiveWaListResult.class);
    }
}
