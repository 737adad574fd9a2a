/*
 * Requests the sign/account_sign inlet through BaseAsyPost and turns the JSON reply into a
 * LoginResult, the type its AsyCallBack expects.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/account_sign")
public class AccLoginPost extends BaseAsyPost<LoginResult> {

    /**
     * The account and password fields have no defaults and stay null until the caller assigns
     * them.
     */
    public String account;
    public String password;

    public AccLoginPost(AsyCallBack<LoginResult> back) {
        super(back);
    }

    /**
     * The base parser runs first, and any exception it throws goes to the caller. A failure in the
     * JsonUtil mapping is only printed, and the method then returns null.
     */
    @Override
    protected LoginResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            LoginResult mLoginResult = JsonUtil.parseJsonToBean(t.toString(),LoginResult.class);
            return mLoginResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
