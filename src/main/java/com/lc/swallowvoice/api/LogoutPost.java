/*
 * Requests "user/cancellation" with no fields of its own and converts the reply into a
 * BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/cancellation")
public class LogoutPost extends BaseAsyPost<BaseDataResult> {

    public LogoutPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // A conversion failure is printed and returns null instead of throwing.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
