/*
 * Requests "common/message" with a phone field and converts the reply into an SmsCodeResult. The
 * reply's "msg" text is kept in TOAST.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.SmsCodeResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("common/message")
public class MemberGetCodePost extends BaseAsyPost<SmsCodeResult> {

    public MemberGetCodePost(AsyCallBack<SmsCodeResult> callBack) {
        super(callBack);
    }

    /**
     * phone has no default and stays null unless assigned.
     */
    public String phone;

    @Override
    protected SmsCodeResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        TOAST = jsonObject.optString("msg");

        // A reply that cannot be converted is printed and gives null instead of an exception.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SmsCodeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
