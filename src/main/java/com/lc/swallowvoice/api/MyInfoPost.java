/*
 * Requests "user/index" without extra fields and converts the reply into a MyInfoResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MyInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/index")
public class MyInfoPost extends BaseAsyPost<MyInfoResult> {

    public MyInfoPost(AsyCallBack<MyInfoResult> callBack) {
        super(callBack);
    }


    @Override
    protected MyInfoResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // If conversion throws, the error is printed and null is returned.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MyInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
