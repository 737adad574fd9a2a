/*
 * Pages through live/guard_list for a room and a period, reusing RankingListResult from the shared
 * httpresult package to hold the reply.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RankingListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 主播守护列表
 */
@HttpInlet("live/guard_list")
public class LiveGuardPost extends BaseAsyPost<RankingListResult> {

    /**
     * Starts at 1, so a fresh instance holds the first page number; raise it to reach later pages.
     */
    public int page = 1;
    public String live_id = "";
    /**
     * Defaults to 1, the first period listed beside it.
     */
    public int type = 1; //1:日 2：周 3：月

    public LiveGuardPost(AsyCallBack<RankingListResult> back) {
        super(back);
    }

    @Override
    protected RankingListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // A reply that cannot be bound to RankingListResult is printed and gives null.
            return JsonUtil.parseJsonToBean(t.toString(), RankingListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
