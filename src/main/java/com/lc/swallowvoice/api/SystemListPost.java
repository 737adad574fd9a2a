/*
 * System message list request for "news/system_list", paged by a page field that starts at 1; its
 * parser defers to the base parser and then maps the full reply to SystemListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.SystemListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 系统消息
 */
@HttpInlet("news/system_list")
public class SystemListPost extends BaseAsyPost<SystemListResult> {

    public int page = 1;

    public SystemListPost(AsyCallBack<SystemListResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected SystemListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), SystemListResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when mapping threw; the caller receives null.
        return null;
    }
}
