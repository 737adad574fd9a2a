/*
 * Loads a page of "user/collection_list" entries through the post base and maps the reply onto
 * HomeAttentionListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.HomeAttentionListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/collection_list")
public class HomeAttentionListGet extends BaseAsyPost<HomeAttentionListResult> {

    /**
     * Paging starts at 1 rather than the int default of 0.
     */
    public int page=1;

    public HomeAttentionListGet(AsyCallBack<HomeAttentionListResult> back) {
        super(back);
    }


    /**
     * Returns null when mapping fails; exceptions from super.parser are not caught here.
     */
    @Override
    protected HomeAttentionListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), HomeAttentionListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
