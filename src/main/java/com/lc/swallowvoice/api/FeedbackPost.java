/*
 * Posts feedback text to "user/feedback". Besides parsing the reply into BaseDataResult, it copies
 * the server's msg into the inherited TOAST field.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFiltration({})
@HttpInlet("user/feedback")
public class FeedbackPost extends BaseAsyPost<BaseDataResult> {

    // content starts as an empty string rather than null.
    public String content="";

    public FeedbackPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }


    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // optString yields an empty string when msg is absent, so this line never sets TOAST to
        // null.
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
