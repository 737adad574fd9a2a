/*
 * Requests the anchor/privilege_card inlet and maps the reply onto PrivilegeListResult. As in the
 * sibling anchor classes, its only input field is anchor_id.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.PrivilegeListResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("anchor/privilege_card")
public class AnchorPrivilegeCardPost extends BaseAsyPost<PrivilegeListResult> {
    /**
     * The anchor_id field holds a string with no default, so it is null until assigned.
     */
    public String anchor_id;

    public AnchorPrivilegeCardPost(AsyCallBack<PrivilegeListResult> back) {
        super(back);
    }

    /**
     * The super.parser result is discarded, and JsonUtil then binds the full reply text to
     * PrivilegeListResult. A binding error is printed and yields null instead of being rethrown.
     */
    @Override
    protected PrivilegeListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            PrivilegeListResult mPrivilegeListResult = JsonUtil.parseJsonToBean(t.toString(), PrivilegeListResult.class);
            return mPrivilegeListResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
