/*
 * Requests "user/jewel_log" one page at a time and converts the reply into a
 * MasonryDetailsListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MasonryDetailsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/jewel_log")
public class MasonryDetailsPost extends BaseAsyPost<MasonryDetailsListResult> {

    public MasonryDetailsPost(AsyCallBack<MasonryDetailsListResult> callBack) {
        super(callBack);
    }

    /**
     * Paging starts at 1; the caller changes it to fetch later pages.
     */
    public int page=1;

    @Override
    protected MasonryDetailsListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // If conversion throws, the exception is printed and null is returned, so the callback may
        // receive null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MasonryDetailsListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
