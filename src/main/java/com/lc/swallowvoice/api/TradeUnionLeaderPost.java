/*
 * Guild leader invitation code request for "user/my_invitation_code", holding a page starting at 1
 * and a time value; its parser runs the base parser and maps the reply to TradeUnionLeaderResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.TradeUnionLeaderResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 公会长邀请码
 */
@HttpInlet("user/my_invitation_code")
public class TradeUnionLeaderPost extends BaseAsyPost<TradeUnionLeaderResult> {

    public int page = 1;
    /**
     * No default, so it stays null until a caller assigns it.
     */
    public String time;

    public TradeUnionLeaderPost(AsyCallBack<TradeUnionLeaderResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TradeUnionLeaderResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), TradeUnionLeaderResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
