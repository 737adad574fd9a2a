/*
 * Sign-in submit request for "sign_in/submit_signin" that has no fields of its own; its parser
 * runs the base parser, then maps the reply to the generic BaseDataResult, returning null if that
 * mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 签到提交
 */
@HttpInlet("sign_in/submit_signin")
public class SignInSubmitPost extends BaseAsyPost<BaseDataResult> {

    public SignInSubmitPost(AsyCallBack<BaseDataResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
