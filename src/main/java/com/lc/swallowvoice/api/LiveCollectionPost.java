/*
 * Form-style request (it extends BaseAsyPostForm) to "live/collection" that carries a single
 * live_id and converts the reply into a BaseDataResult. The reply's "msg" text is kept in TOAST
 * for display.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/collection")
@HttpFiltration({})
public class LiveCollectionPost extends BaseAsyPostForm<BaseDataResult> {

    public LiveCollectionPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }
    // No default, so live_id stays null unless the caller assigns it.
    public String live_id;

    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        // A conversion failure is printed and yields null, so callers must handle a null
        // BaseDataResult.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
