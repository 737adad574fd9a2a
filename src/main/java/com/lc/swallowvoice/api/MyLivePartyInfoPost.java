/*
 * Requests "live/my_live" with a page field and converts the reply into a MyLivePartyInfoResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MyLivePartyInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/my_live")
public class MyLivePartyInfoPost extends BaseAsyPost<MyLivePartyInfoResult> {

    public MyLivePartyInfoPost(AsyCallBack<MyLivePartyInfoResult> callBack) {
        super(callBack);
    }


    /**
     * Unlike the sibling list requests, page has no initializer and starts at 0 unless the caller
     * sets it.
     */
    public int page;

    @Override
    protected MyLivePartyInfoResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // A conversion failure is printed and gives a null result.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MyLivePartyInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
