package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.api.ApiConn;
import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.RankingListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 房间财富榜
 */
@HttpInlet(ApiConn.LIVE_WEALTH_LIST)
public class LiveWealthPost extends BaseAsyPost<RankingListResult> {

    public String live_id = "";
    public int type;
    public int page = 1;

    public LiveWealthPost(AsyCallBack<RankingListResult> back) {
        super(back);
    }

    @Override
    protected RankingListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), RankingListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
