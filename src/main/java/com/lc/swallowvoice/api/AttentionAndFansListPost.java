/*
 * Paged request to "user/follow_fans_list" whose response is mapped into an
 * AttentionAndFansListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AttentionAndFansListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.FOLLOW_FANS_LIST)
public class AttentionAndFansListPost extends BaseAsyPost<AttentionAndFansListResult> {
    /**
     * type and page both start at 1 and are plain public fields, so callers set them directly
     * before each request.
     */
    public int type = 1;
    public int page = 1;

    public AttentionAndFansListPost(AsyCallBack<AttentionAndFansListResult> callBack) {
        super(callBack);
    }

    @Override
    protected AttentionAndFansListResult parser(JSONObject data) throws Exception {
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), AttentionAndFansListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed mapping gives a null result rather than an exception.
            return null;
        }
    }
}
