/*
 * Posts to "sign/choice_user" with a single tokense value and reads the reply as a LoginResult;
 * unlike several sibling requests, it has no @HttpFiltration annotation.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/choice_user")
public class ChoseLoginPost extends BaseAsyPost<LoginResult> {

    public String tokense;

    public ChoseLoginPost(AsyCallBack<LoginResult> back) {
        super(back);
    }


    /**
     * Mapping errors are printed and then swallowed, so a null LoginResult is returned when the
     * reply does not fit the class.
     */
    @Override
    protected LoginResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), LoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
