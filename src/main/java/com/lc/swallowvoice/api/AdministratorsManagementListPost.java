/*
 * Requests the live/live_manage inlet and maps the reply onto AdministratorsManagementListResult.
 * A live_id string is paired with a page and type that start at 1 and 0.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.AdministratorsManagementListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 管理员
 */
@HttpInlet("live/live_manage")
public class AdministratorsManagementListPost extends BaseAsyPost<AdministratorsManagementListResult> {
    /**
     * The live_id field has no default and remains null unless it is assigned.
     */
    public String live_id;
    /**
     * The page field starts at 1 and the type field starts at 0; a caller overwrites either one on
     * the instance when it needs another value.
     */
    public int page  = 1;
    public int type  = 0;

    public AdministratorsManagementListPost(AsyCallBack<AdministratorsManagementListResult> back) {
        super(back);
    }

    /**
     * The base parser is called for its checks, and its result is ignored. A JsonUtil failure is
     * printed, and the callback type then receives null.
     */
    @Override
    protected AdministratorsManagementListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            AdministratorsManagementListResult mAdministratorsManagementListResult = JsonUtil.parseJsonToBean(t.toString(),AdministratorsManagementListResult.class);
            return mAdministratorsManagementListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
