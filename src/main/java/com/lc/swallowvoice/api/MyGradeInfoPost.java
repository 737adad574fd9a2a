/*
 * Requests "user/grade" with no fields of its own and converts the reply into a MyGradeInfoResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MyGradeInfoResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/grade")
public class MyGradeInfoPost extends BaseAsyPost<MyGradeInfoResult> {
    public MyGradeInfoPost(AsyCallBack<MyGradeInfoResult> callBack) {
        super(callBack);
    }

    @Override
    protected MyGradeInfoResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Conversion failures are printed and turn into a null result rather than an exception.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MyGradeInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
