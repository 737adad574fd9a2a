/*
 * Requests "prop/my_mount_list" with no fields of its own and converts the reply into a
 * MyMountListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.MyMountListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/my_mount_list")
public class MyMountListPost extends BaseAsyPost<MyMountListResult> {

    public MyMountListPost(AsyCallBack<MyMountListResult> callBack) {
        super(callBack);
    }

    @Override
    protected MyMountListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // Conversion errors are printed and yield null, so callers must handle null.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), MyMountListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
