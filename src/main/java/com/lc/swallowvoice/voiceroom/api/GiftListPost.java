/*
 * Loads data from prop/gift_list, carrying one c_id value, and decodes the reply into
 * GiftListResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.utils.JsonUtil;
import com.lc.swallowvoice.voiceroom.httpresult.GiftListResult;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/gift_list")
public class GiftListPost extends BaseAsyPost<GiftListResult> {

    /**
     * Null until the caller sets it; no validation happens in this class.
     */
    public String c_id;

    public GiftListPost(AsyCallBack<GiftListResult> back) {
        super(back);
    }

    @Override
    protected GiftListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), GiftListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null signals a decoding failure that has already been printed above.
        return null;
    }
}
