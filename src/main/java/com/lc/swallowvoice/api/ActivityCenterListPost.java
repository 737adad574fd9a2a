/*
 * Requests the article/article inlet for a paged list and parses the reply into
 * ActivityCenterListResult. Two int fields are preset, so an instance can be used without
 * assigning anything.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.ActivityCenterListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 活动中心
 */
@HttpInlet("article/article")
public class ActivityCenterListPost extends BaseAsyPost<ActivityCenterListResult> {
    /**
     * c_id defaults to 16. A caller wanting a different value must overwrite it on the instance.
     */
    public int c_id = 16;
    /**
     * Paging starts at 1, not 0; later pages need page raised, for example to 2.
     */
    public int page = 1;
    public ActivityCenterListPost(AsyCallBack<ActivityCenterListResult> back) {
        super(back);
    }

    /**
     * After the base parser runs, the whole reply object is mapped onto ActivityCenterListResult.
     * Mapping errors are printed and produce null rather than an exception.
     */
    @Override
    protected ActivityCenterListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            ActivityCenterListResult mActivityCenterListResult = JsonUtil.parseJsonToBean(t.toString(),ActivityCenterListResult.class);
            return mActivityCenterListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
