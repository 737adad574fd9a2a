/*
 * Requests "prop/mount_list" without parameters of its own and converts the reply into a
 * MountListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MountListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/mount_list")
public class MountListPost extends BaseAsyPost<MountListResult> {

    public MountListPost(AsyCallBack<MountListResult> callBack) {
        super(callBack);
    }

    @Override
    protected MountListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // If conversion throws, the stack trace is printed and null is returned.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MountListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
