/*
 * Requests "live/del_live_manage" with a manager id, a live room id and a type, converting the
 * reply into a BaseDataResult. The reply's "msg" text goes to TOAST.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/del_live_manage")
@HttpFiltration({})
public class LiveManageDelPost extends BaseAsyPost<BaseDataResult> {

    public LiveManageDelPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    // manage_id defaults to an empty string, whereas live_id stays null and type stays 0 until the
    // caller sets them.
    public String manage_id="";//管理员id
    public String live_id;//直播间id
    public int type;
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        TOAST = jsonObject.optString("msg");

        // A conversion failure is printed and yields null rather than an exception.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
