/*
 * Sign-in request for "sign_in/index" whose parser, after the base parser, keeps the reply's msg
 * in TOAST and maps the whole reply to SignInResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPostForm;
import com.lc.swallowvoice.httpresult.SignInResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 签到
 */
@HttpInlet("sign_in/index")
public class SignInPost extends BaseAsyPostForm<SignInResult> {

    public SignInPost(AsyCallBack<SignInResult> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected SignInResult parser(JSONObject t) throws Exception {
        super.parser(t);
        // optString returns an empty string when msg is missing, so this line does not set TOAST
        // to null.
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), SignInResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
