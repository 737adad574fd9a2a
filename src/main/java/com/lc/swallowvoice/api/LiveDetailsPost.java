/*
 * Requests "user/live_log_detailed" with a time field and converts the reply into a
 * LiveDetailsResult. The reply's "msg" text is kept in TOAST before conversion.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LiveDetailsResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/live_log_detailed")
public class LiveDetailsPost extends BaseAsyPost<LiveDetailsResult> {

    public LiveDetailsPost(AsyCallBack<LiveDetailsResult> callBack) {
        super(callBack);
    }
    /**
     * Starts null; this class never reads or checks it.
     */
    public String time;

    @Override
    protected LiveDetailsResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        // If the reply does not fit LiveDetailsResult, the exception is printed and null is
        // returned instead of being thrown.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), LiveDetailsResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
