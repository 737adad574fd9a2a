/*
 * Parses a mobile sign-in response into one of two result beans chosen by the response's numeric
 * code: LoginResult when it equals HttpCodes.SUCCESS, LoginChoseResult when it is 22, and null for
 * any other code or when mapping throws.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.LoginChoseResult;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.config.HttpCodes;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFiltration;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/mobile_sign")
@HttpFiltration({})
public class LoginPost1 extends BaseAsyPost<Object> {

    public LoginPost1(AsyCallBack<Object> callBack) {
        super(callBack);
    }

    public String mobile;
    public String code;
    // Every new instance starts at 1 unless the caller overwrites it.
    public int equipment = 1;

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Reads the response's "code" key, not the code field above; optInt yields 0 when the key
        // is absent or non-numeric.
        if (jsonObject.optInt("code")==HttpCodes.SUCCESS) {
            try {
                return JsonUtil.parseJsonToBean(jsonObject.toString(), LoginResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                // A mapping failure is logged and returned as null, the same result as an
                // unrecognised code, so callers cannot tell the two apart.
                return null;
            }
        }else if (jsonObject.optInt("code")==22) {
            try {
                return JsonUtil.parseJsonToBean(jsonObject.toString(), LoginChoseResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }
}
