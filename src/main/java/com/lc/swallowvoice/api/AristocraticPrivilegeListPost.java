/*
 * Request sent to the "article/lists" path whose parser maps the response into an
 * AristocraticPrivilegeResult; it carries no request fields of its own.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AristocraticPrivilegeResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.ARISTOCRATIC_PRIVILEGE_LIST)
public class AristocraticPrivilegeListPost extends BaseAsyPost<AristocraticPrivilegeResult> {
    public AristocraticPrivilegeListPost(AsyCallBack<AristocraticPrivilegeResult> callBack) {
        super(callBack);
    }


    @Override
    protected AristocraticPrivilegeResult parser(JSONObject data) throws Exception {
        // The base parser runs first and its return value is dropped; exceptions it throws sit
        // outside the try below and still propagate.
        super.parser(data);
        try {
            return JsonUtil.parseJsonToBean(data.toString(), AristocraticPrivilegeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
