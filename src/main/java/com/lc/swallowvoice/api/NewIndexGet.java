/*
 * Requests "news/index" with no fields of its own and converts the reply into a NewIndexResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.NewIndexResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("news/index")
public class NewIndexGet extends BaseAsyPost<NewIndexResult> {

    public NewIndexGet(AsyCallBack<NewIndexResult> callBack) {
        super(callBack);
    }

    @Override
    protected NewIndexResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);

        // If conversion throws, the error is printed and null is returned instead of the
        // exception.
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), NewIndexResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
