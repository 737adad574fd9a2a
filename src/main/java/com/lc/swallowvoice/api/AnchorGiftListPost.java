/*
 * Requests the anchor/gift_list inlet and converts the JSON reply into AuthorGiftListResult for an
 * AsyCallBack of that type.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AuthorGiftListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("anchor/gift_list")
public class AnchorGiftListPost extends BaseAsyPost<AuthorGiftListResult> {
    /**
     * The anchor_id field is not set by the constructor and starts as null.
     */
    public String anchor_id;

    public AnchorGiftListPost(AsyCallBack<AuthorGiftListResult> back) {
        super(back);
    }

    /**
     * The base parser runs before the mapping and can throw. Only an exception from the JsonUtil
     * step is caught; it is printed, and the method returns null.
     */
    @Override
    protected AuthorGiftListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            AuthorGiftListResult mAuthorGiftListResult = JsonUtil.parseJsonToBean(t.toString(),AuthorGiftListResult.class);
            return mAuthorGiftListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
