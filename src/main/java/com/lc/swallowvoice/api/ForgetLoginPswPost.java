/*
 * Sends code, password and phone to the "sms/send" path and reads the reply as a BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sms/send")
public class ForgetLoginPswPost extends BaseAsyPost<BaseDataResult> {

    /**
     * All three fields are strings and remain null until the caller assigns them.
     */
    public String code;
    public String password;
    public String phone;

    public ForgetLoginPswPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }


    /**
     * Only the bean mapping is guarded; a failure there prints its trace and returns null.
     */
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
