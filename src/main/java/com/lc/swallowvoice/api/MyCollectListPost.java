/*
 * Requests "user/collection_list" one page at a time and converts the reply into a
 * MyCollectListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MyCollectListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/collection_list")
public class MyCollectListPost extends BaseAsyPost<MyCollectListResult> {

    public MyCollectListPost(AsyCallBack<MyCollectListResult> callBack) {
        super(callBack);
    }


    /**
     * Paging starts at 1; the caller raises it for later pages.
     */
    public int page =1;

    @Override
    protected MyCollectListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // A conversion failure is printed and yields a null result, so callers must check for
        // null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MyCollectListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
