/*
 * Discover list request for "index/tips", paged by page starting at 1; its parser runs the base
 * parser first and then maps the whole reply to TipsListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.TipsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发现数数据列表
 */
@HttpInlet("index/tips")
public class TipsListPost extends BaseAsyPost<TipsListResult> {

    public int page = 1;

    public TipsListPost(AsyCallBack<TipsListResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TipsListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            // The full reply text is mapped, not a nested object; a failure falls through to
            // return null below.
            return JsonUtil.parseJsonToBean(t.toString(), TipsListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
