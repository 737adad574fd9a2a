/*
 * Requests "news/meeting_list" page by page and converts the reply into a SystemListResult, the
 * same result type used for a generic list.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.SystemListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("news/meeting_list")
public class MeetingListPost extends BaseAsyPost<SystemListResult> {

    public MeetingListPost(AsyCallBack<SystemListResult> callBack) {
        super(callBack);
    }
    /**
     * Starts at 1 and is left for the caller to advance.
     */
    public  int page=1;

    @Override
    protected SystemListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Conversion failures are printed and turn into a null result.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SystemListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
