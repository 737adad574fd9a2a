/*
 * Requests a page of "wechatmoments/index" entries with sort settings and a user_id, and maps the
 * reply onto DynamicListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.DynamicListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wechatmoments/index")
public class DynamicListGet extends BaseAsyPost<DynamicListResult> {
    /**
     * The defaults give the first page ordered by id descending: order "id", asc "desc" and page
     * 1. user_id stays null unless set.
     */
    public String order="id";
    public String asc="desc";
    public int page=1;
    public String user_id;

    public DynamicListGet(AsyCallBack<DynamicListResult> back) {
        super(back);
    }

    /**
     * Null is returned when mapping fails, and base parser errors propagate.
     */
    @Override
    protected DynamicListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), DynamicListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
