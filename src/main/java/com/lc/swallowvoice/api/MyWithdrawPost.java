/*
 * Requests "user/withdrawal" with amount, identity and account fields and converts the reply into
 * a BaseDataResult. TOAST is taken from the reply's "message" key.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdrawal")
public class MyWithdrawPost extends BaseAsyPost<BaseDataResult> {
    public MyWithdrawPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    /**
     * All the string fields start as null, so each one the caller leaves unset stays null.
     */
    public String idcard;
    public String money;
    public String name;
    public String account;
    public String type_data;
    public String bank;//银行卡时候填写
    public String phone;

    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        // This reads "message", not "msg" as several sibling requests do; optString gives an empty
        // string when the key is absent.
        TOAST = jsonObject.optString("message");
        // A conversion failure is printed and returns null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
