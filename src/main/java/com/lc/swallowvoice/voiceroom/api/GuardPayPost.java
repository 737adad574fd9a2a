/*
 * Posts to prop/guard_pay with a number id, a day value and type_data, all strings, and maps the
 * reply onto BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("prop/guard_pay")
public class GuardPayPost extends BaseAsyPost<BaseDataResult> {

    public String number_id;
    /**
     * Held as a String, so any numeric day count must be formatted by the caller.
     */
    public String day;
    public String type_data;

    public GuardPayPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        // Kept outside the try, so base-parser failures are thrown, not turned into null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
