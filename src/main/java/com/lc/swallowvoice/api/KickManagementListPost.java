/*
 * Lists "live/live_ban_list" entries for a live_id, page and status, and maps the reply onto
 * KickListResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.KickListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("live/live_ban_list")
public class KickManagementListPost extends BaseAsyPost<KickListResult> {
    public String live_id;
    /**
     * The defaults are page 1 and status 0; live_id is a string and stays null unless set.
     */
    public int page = 1;
    public int status = 0;

    public KickManagementListPost(AsyCallBack<KickListResult> back) {
        super(back);
    }

    /**
     * Only the mapping step is caught: on failure the trace is printed and null is returned.
     */
    @Override
    protected KickListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), KickListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
