/*
 * Requests "sign/mobile_sign" with mobile and code fields and converts the reply into a
 * LoginResult. TOAST is not set here.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/mobile_sign")
@HttpFiltration({})
public class LoginPost extends BaseAsyPost<LoginResult> {

    public LoginPost(AsyCallBack<LoginResult> callBack) {
        super(callBack);
    }

    public String mobile;
    public String code;
    // equipment is preset to 1, so callers only need to fill mobile and code.
    public int equipment = 1;

    @Override
    protected LoginResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Conversion errors are printed and produce a null LoginResult, so callers must handle
        // null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), LoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
