/*
 * Sends a single comment_id to "wechatmoments/fabulous_comment" through the form-post base and
 * returns the reply as a BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wechatmoments/fabulous_comment")
public class DynamicLikeCommentPost extends BaseAsyPostForm<BaseDataResult> {
    /**
     * An int that is 0 when not assigned.
     */
    public int comment_id;

    public DynamicLikeCommentPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    /**
     * If JsonUtil cannot map the reply, the stack trace is printed and null comes back to the
     * caller.
     */
    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
