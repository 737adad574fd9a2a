/*
 * Requests the anchor/medal_list inlet and maps the reply into FeatsListResult. It uses the same
 * single anchor_id field and the same parser shape as the other anchor requests.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.FeatsListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("anchor/medal_list")
public class AnchorFeatsListPost extends BaseAsyPost<FeatsListResult> {
    /**
     * The anchor_id field has no default; it stays null unless the caller sets it.
     */
    public String anchor_id;

    public AnchorFeatsListPost(AsyCallBack<FeatsListResult> back) {
        super(back);
    }

    /**
     * Serialises the reply with toString and binds it to FeatsListResult. A failed bind is printed
     * and returns null, so callers must handle a null result.
     */
    @Override
    protected FeatsListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            FeatsListResult mFeatsListResult = JsonUtil.parseJsonToBean(t.toString(),FeatsListResult.class);
            return mFeatsListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
