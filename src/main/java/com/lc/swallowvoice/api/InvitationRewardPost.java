/*
 * Fetches "user/my_invitation_code" data for a page and a time string, and maps the reply onto
 * InvitationRewardResult.
 */
package com.lc.swallowvoice.api;

import com.lc.swallowvoice.base.BaseAsyPost;
import com.lc.swallowvoice.httpresult.InvitationRewardResult;
import com.lc.swallowvoice.utils.JsonUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/my_invitation_code")
public class InvitationRewardPost extends BaseAsyPost<InvitationRewardResult> {

    /**
     * page starts at 1; time is null until assigned.
     */
    public int page=1;
    public String time;

    public InvitationRewardPost(AsyCallBack<InvitationRewardResult> back) {
        super(back);
    }


    /**
     * The base parser's exceptions propagate, while a failure in the bean mapping is printed and
     * gives null.
     */
    @Override
    protected InvitationRewardResult parser(JSONObject t) throws Exception {
        super.parser(t);
        try {
            return JsonUtil.parseJsonToBean(t.toString(), InvitationRewardResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
