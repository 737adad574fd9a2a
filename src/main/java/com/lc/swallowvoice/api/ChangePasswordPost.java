/*
 * Request to "my/password" that holds the old password and the new one twice, with the response
 * mapped into a plain BaseDataResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.CHANGE_PASSWORD)
public class ChangePasswordPost extends BaseAsyPost<BaseDataResult> {
    /**
     * All three fields are null until a caller assigns them.
     */
    public String old_password;
    public String password;
    public String repassword;

    public ChangePasswordPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject data) throws Exception {
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any mapping failure is printed and yields null instead of an exception.
            return null;
        }
    }
}
