/*
 * Requests one page of a room's wealth ranking, with type and page chosen by the caller, and
 * delivers a RankingListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.httpresult.RankingListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 房间财富榜
 */
@HttpInlet(ApiConn.LIVE_WEALTH_LIST)
public class LiveWealthPost extends BeanPost<RankingListResult> {

    public String live_id = "";
    public int type;
    /**
     * page starts at 1, while type stays 0 unless the caller sets it.
     */
    public int page = 1;

    public LiveWealthPost(AsyCallBack<RankingListResult> back) {
        super(back, RankingListResult.class);
    }
}
