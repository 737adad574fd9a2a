/*
 * Requests the "live/category" path and turns its JSON reply into a LiveCategoryResult. The base
 * parser runs first, then the reply's "msg" text is kept in TOAST before the reply is converted.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LiveCategoryResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/category")
@HttpFiltration({})
public class LiveCategoryndexPost extends BaseAsyPost<LiveCategoryResult> {

    public LiveCategoryndexPost(AsyCallBack<LiveCategoryResult> callBack) {
        super(callBack);
    }

    @Override
    protected LiveCategoryResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // optString gives an empty string when "msg" is missing, so TOAST is set to text, not
        // null.
        TOAST = jsonObject.optString("msg");

        // Only the bean conversion is guarded: a failure there is printed and becomes a null
        // result, while exceptions from super.parser still propagate to the caller.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), LiveCategoryResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
