/*
 * Fetches the "wechatmoments/lower_comment" data for a given p_id and page, using the same post
 * base as the other requests, and maps the reply onto CommentsChildDetailResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.CommentsChildDetailResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wechatmoments/lower_comment")
public class CommentsChildDetailGet extends BaseAsyPost<CommentsChildDetailResult> {

    /**
     * p_id and page are ints and stay 0 unless the caller sets them.
     */
    public int p_id;
    public int page;

    public CommentsChildDetailGet(AsyCallBack<CommentsChildDetailResult> back) {
        super(back);
    }

    /**
     * Returns null when bean mapping fails; exceptions from the base parser are not caught.
     */
    @Override
    protected CommentsChildDetailResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), CommentsChildDetailResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
