/*
 * Describes the live/add_live_manage call, which carries a manager id, a mode flag and a room id,
 * and maps the JSON reply onto BaseDataResult.
 */
package com.lc.swallowvoice.voiceroom.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/add_live_manage")
public class AddLiveManagePost extends BaseAsyPost<BaseDataResult> {

    public String manage_id;
    /**
     * An int field defaults to 0, so leaving it unset picks the first mode listed beside it.
     */
    public int type; // 0:设置   1：主持人
    public String live_id;

    public AddLiveManagePost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        // Base parsing is kept outside the try, so its exceptions propagate instead of becoming
        // null.
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
